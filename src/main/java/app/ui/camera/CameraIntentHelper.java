/*
 * Launches the system image-capture activity, then works out which media-store image it produced
 * and reports the outcome through the callback. takePhoto records the start time and, on devices
 * matched by their Build fields, inserts an empty media-store row whose uri is passed as the
 * camera's output. handleActivityResult queries the two newest images and keeps those taken after
 * the start time. It falls back to the result intent's data and then to the inserted uri, and
 * resolves content uris to file uris. It then calls onPhotoReady or onNoPhotoFound and asks the
 * callback to delete leftover uris. The host must call saveState and restoreState from its own
 * lifecycle so the start time survives activity recreation.
 */
package app.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * This class contains the logic for the Camera Intent. Errors that occur are reported
 * to the callback.
 *
 */
public class CameraIntentHelper {

    /**
     * Callers can pass this code to takePhoto and match it in onActivityResult; takePhoto itself
     * launches with whatever code it is given.
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * Bundle keys shared by saveState and restoreState; renaming one means a bundle saved under
     * the old key is silently not restored.
     */
    public static final String DATE_CAMERA_INTENT_STARTED_STATE = "com.miretor.wingdriver.utility.camerautil.TakePhotoActivity.dateCameraIntentStarted";
    public static final String CAMERA_PIC_URI_STATE = "com.miretor.wingdriver.utility.camerautil.TakePhotoActivity.CAMERA_PIC_URI_STATE";
    public static final String PHOTO_URI_STATE = "com.miretor.wingdriver.utility.camerautil.TakePhotoActivity.PHOTO_URI_STATE";
    public static final String ROTATE_X_DEGREES_STATE = "com.miretor.wingdriver.utility.camerautil.TakePhotoActivity.ROTATE_X_DEGREES_STATE";

    public Activity activity;
    public final CameraIntentHelperCallback mCameraIntentHelperCallback;
    /**
     * Set by takePhoto and restored by restoreState; handleActivityResult accepts only media-store
     * rows whose DATE_TAKEN is after it, so it must be set before a result arrives.
     */
    public Date dateCameraIntentStarted = null;
    /**
     * Media-store row inserted before launch and handed to the camera as output; it serves as a
     * fallback photo uri and may be swapped with photoUri.
     */
    public Uri preDefinedCameraUri = null;
    public Uri photoUri = null;
    /**
     * Second-newest image taken after the start time; it is never reported as the photo, only
     * offered to onDeleteUri when it differs from the chosen photo.
     */
    public Uri photoUriIn3rdLocation = null;
    /**
     * Updated only when the newest media-store row is recent enough, so otherwise the earlier or
     * restored value is what onPhotoReady receives.
     */
    public int rotateXDegrees = 0;

    /**
     * Constructor.
     *
     * @param cameraIntentHelperCallback The callback that will notify you when a camera error occurs, or with the image returned by the camera.
     */
    public CameraIntentHelper(Activity activity, CameraIntentHelperCallback cameraIntentHelperCallback) {
        this.activity = activity;
        mCameraIntentHelperCallback = cameraIntentHelperCallback;
    }

    /**
     * Asks the callback to delete uris that were not used for the photo
     */
    public final void cleanUpPreDefinedUris() {
        // Comparison uses equals on the final uris, so it must run after photoUri is settled; a
        // uri equal to the chosen photo is never offered for deletion.
        if (preDefinedCameraUri != null && !preDefinedCameraUri.equals(photoUri) && mCameraIntentHelperCallback != null) {
            mCameraIntentHelperCallback.onDeleteUri(preDefinedCameraUri);
        }
        if (photoUriIn3rdLocation != null && !photoUriIn3rdLocation.equals(photoUri) && mCameraIntentHelperCallback != null) {
            mCameraIntentHelperCallback.onDeleteUri(photoUriIn3rdLocation);
        }
    }

    /**
     * Resolve a content uri to a file uri.  The new uri will have a file scheme (i.e. file://).
     */
    public final Uri resolveFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Checks the prefix of the whole uri string, so file uris and any other non-content scheme
        // are returned unchanged without a query.
        if (!uri.toString().startsWith("content")) {
            return uri;
        }
        Cursor cursor = null;
        // Any failure here, such as a null cursor, an empty result, a missing DATA column or a
        // null path, is caught, and the method returns the original uri; the finally block closes
        // the cursor either way.
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(columnIndex);
            return Uri.fromFile(new File(filePath));
        } catch (Exception e) {
            // ignore exception, if we not able to resolve just use max available data
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Handles the result of the camera intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only RESULT_OK runs the lookup; every other result code, not just RESULT_CANCELED, ends in
     * onCanceled.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Cursor c = null;
            // Cleared first so uris from an earlier result cannot be reported again.
            photoUri = null;
            photoUriIn3rdLocation = null;

            try {
                final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_TAKEN };
                // Sorting by _id descending puts the most recently inserted image first and the
                // one before it second.
                c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, "_id DESC");
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    String filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    photoUri = Uri.fromFile(new File(filePath));
                    if (photoUri != null) {
                        Date dateTaken = new Date(c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                        // Example: if the intent started at 10,000 ms and the newest row's
                        // DATE_TAKEN is 9,500 ms, the row predates the capture and photoUri is
                        // cleared so the fallbacks below are tried.
                        if (dateTaken.after(dateCameraIntentStarted)) {
                            rotateXDegrees = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                        } else {
                            photoUri = null; // resolved path is too old - let us use some other method to detect it
                        }
                    }
                    // Looks at a second row because some cameras write the picture twice; only the
                    // newer-than-start copy is remembered, for cleanup.
                    if (c.moveToNext() && !c.isAfterLast()) {
                        filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        Date dateTaken = new Date(c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                        if (dateTaken.after(dateCameraIntentStarted)) {
                            photoUriIn3rdLocation = Uri.fromFile(new File(filePath));
                        }
                    }
                }
            } catch (Exception e) {
                // A failed query is reported through onError, but processing continues with the
                // intent data and the inserted uri as fallbacks.
                if (mCameraIntentHelperCallback != null) {
                    mCameraIntentHelperCallback.onError(e);
                }
            } finally {
                if (c != null && !c.isClosed()) c.close();
            }

            // if file not found
            if (photoUri == null){
                // perhaps the returned intent carries the uri
                try { photoUri = data.getData(); } catch (Exception e) {}
            }

            // if file not found
            if (photoUri == null){
                // perhaps we have temporary uri defined
                photoUri = preDefinedCameraUri;
            }

            // check if resolved file has non-zero length
            try {
                // File.length returns 0 both for an empty file and for a path that is not a file,
                // such as a content uri's path. Either case swaps in the inserted uri, and the
                // replaced uri then sits in preDefinedCameraUri, where cleanup offers it for
                // deletion.
                if (photoUri != null && new File(photoUri.getPath()).length() <= 0 && preDefinedCameraUri != null) {
                    // use temporary Uri defined in preDefinedCameraUri variable
                    Uri temp = photoUri;
                    photoUri = preDefinedCameraUri;
                    preDefinedCameraUri = temp;
                }
            } catch (Exception e) {}

            // Resolution runs after the swap so that the comparisons and cleanup below compare
            // file uris with file uris.
            photoUri = resolveFilePath(photoUri);
            preDefinedCameraUri = resolveFilePath(preDefinedCameraUri);

            // The third uri already has the file scheme from Uri.fromFile; dropping it when it
            // matches either resolved uri stops cleanup from deleting the photo or deleting one
            // file twice.
            if (photoUriIn3rdLocation != null && (photoUriIn3rdLocation.equals(photoUri) || photoUriIn3rdLocation.equals(preDefinedCameraUri))) {
                photoUriIn3rdLocation = null;
            }
            photoUriIn3rdLocation = resolveFilePath(photoUriIn3rdLocation);

            if (photoUri != null) {
                notifyPhotoTaken(requestCode);
            } else {
                notifyNoPhotoFound();
            }
            // Runs after the callback so the chosen photoUri is known and excluded from deletion.
            cleanUpPreDefinedUris();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (mCameraIntentHelperCallback != null) {
                mCameraIntentHelperCallback.onCanceled();
            }
        } else {
            if (mCameraIntentHelperCallback != null) {
                mCameraIntentHelperCallback.onCanceled();
            }
        }
    }

    public final void notifyPhotoTaken(int requestCode) {
        if (mCameraIntentHelperCallback != null) {
            // Reports the request code received with the result, not one stored by takePhoto.
            mCameraIntentHelperCallback.onPhotoReady(dateCameraIntentStarted, photoUri, rotateXDegrees, requestCode);
        }
    }

    public final void notifyNoPhotoFound(){
        if (mCameraIntentHelperCallback != null) {
            mCameraIntentHelperCallback.onNoPhotoFound();
        }
    }

    /**
     * Restores the state written by saveState().
     */
    public void restoreState(final Bundle savedInstanceState) {
        // A null bundle is ignored, and each key is read only if present, so missing keys leave
        // the current values; photoUriIn3rdLocation is not part of the saved state.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DATE_CAMERA_INTENT_STARTED_STATE)) {
                // parseDate returns null for a malformed string, which leaves the start time
                // unset.
                dateCameraIntentStarted = UtcDateFormatter.parseDate(savedInstanceState.getString(DATE_CAMERA_INTENT_STARTED_STATE));
            }
            if (savedInstanceState.containsKey(CAMERA_PIC_URI_STATE)) {
                preDefinedCameraUri = Uri.parse(savedInstanceState.getString(CAMERA_PIC_URI_STATE));
            }
            if (savedInstanceState.containsKey(PHOTO_URI_STATE)) {
                photoUri = Uri.parse(savedInstanceState.getString(PHOTO_URI_STATE));
            }
            if (savedInstanceState.containsKey(ROTATE_X_DEGREES_STATE)) {
                rotateXDegrees = savedInstanceState.getInt(ROTATE_X_DEGREES_STATE);
            }
        }
    }

    /**
     * Saves the state into the given bundle.
     */
    public void saveState(final Bundle outState) {
        if (dateCameraIntentStarted != null) {
            outState.putString(DATE_CAMERA_INTENT_STARTED_STATE, UtcDateFormatter.formatDate(dateCameraIntentStarted));
        }
        if (preDefinedCameraUri != null) {
            outState.putString(CAMERA_PIC_URI_STATE, preDefinedCameraUri.toString());
        }
        if (photoUri != null) {
            outState.putString(PHOTO_URI_STATE, photoUri.toString());
        }
        // Rotation is always written, even when it is 0, unlike the nullable fields above.
        outState.putInt(ROTATE_X_DEGREES_STATE, rotateXDegrees);
    }

    public final void notifyStorageUnavailable() {
        if (mCameraIntentHelperCallback != null) {
            mCameraIntentHelperCallback.onStorageUnavailable();
        }
    }

    /**
     * Starts the camera intent.
     */
    public void takePhoto(int requestCode) {
        // Without mounted external storage, no intent is started and nothing is inserted into the
        // media store.
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            notifyStorageUnavailable();
            return;
        }

        // Lowercasing with a fixed English locale keeps the substring checks below independent of
        // the device's default locale.
        final String manufacturerLowercase = android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        final String modelLowercase = android.os.Build.MODEL.toLowerCase(Locale.ENGLISH);
        final String typeLowercase = android.os.Build.TYPE.toLowerCase(Locale.ENGLISH);
        final String deviceLowercase = android.os.Build.DEVICE.toLowerCase(Locale.ENGLISH);
        final String idLowercase = android.os.Build.ID.toLowerCase(Locale.ENGLISH);

        // devices for which an explicit output uri is inserted into the media store
        boolean needCommonPublicDir = false;
        // Any manufacturer string without "samsung" or "sony" gets an explicit output uri. For
        // those two, only the specific Build matches below opt in, and every check is a substring
        // test on the lowercased values.
        if (!manufacturerLowercase.contains("samsung") && !manufacturerLowercase.contains("sony")) {
            needCommonPublicDir = true;
        }

        if (manufacturerLowercase.contains("samsung") && modelLowercase.contains("galaxy nexus")) {
            needCommonPublicDir = true;
        }
        if (manufacturerLowercase.contains("samsung") && modelLowercase.contains("gt-n7000")
                && idLowercase.contains("imm76l")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("ariesve")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("crespo")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("gt-i9100")) {
            needCommonPublicDir = true;
        }
        if (manufacturerLowercase.contains("samsung") && modelLowercase.contains("sgh-t999l")) {
            needCommonPublicDir = true;
        }
        if (deviceLowercase.contains("cooper")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("t0lte")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("kot49h")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("t03g")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("gt-i9300")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("gt-i9195")) {
            needCommonPublicDir = true;
        }
        if (typeLowercase.contains("userdebug") && deviceLowercase.contains("xperia u")) {
            needCommonPublicDir = true;
        }


        // Recorded before launch so that images the camera writes have a DATE_TAKEN after it.
        dateCameraIntentStarted = new Date();
        try {
            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (needCommonPublicDir) {
                // The title is the current time in milliseconds plus ".jpg", so two launches in
                // the same millisecond share a title.
                final String fileName = System.currentTimeMillis() + ".jpg";
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, fileName);
                // The inserted row stays empty until the camera writes to it; if another image
                // ends up chosen, cleanup offers this uri for deletion.
                preDefinedCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, preDefinedCameraUri);
            }
            activity.startActivityForResult(takePictureIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (mCameraIntentHelperCallback != null) {
                mCameraIntentHelperCallback.onError(e);
                mCameraIntentHelperCallback.onCameraNotFound();
            }
        }
    }
}
