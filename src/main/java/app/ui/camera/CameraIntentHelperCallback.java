package app.ui.camera;

import android.net.Uri;

import java.util.Date;

/**
 * This Callback interface is how you'll get the data from the image that the camera returned (see onActivityResult() in Activity or Fragment)
  */
public interface CameraIntentHelperCallback {

    /**
     * @param dateCameraIntentStarted The date that the camera intent started.
     * @param photoUri The uri of the Photo.
     * @param rotateXDegrees The number of degrees the photo is rotated by.
     * @param requestCode The code that was used to start the camera intent.
     */
	void onPhotoReady(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees, int requestCode);

    /**
     * Called when storage is unavailable to take a photo (i.e. Environment.getExternalStorageState() is not MEDIA_MOUNTED)
     */
	void onStorageUnavailable();

    /**
     * Called when an exception occurs.
     */
	void onError(Exception e);

    /**
     * Called when the user cancels the photo option
     */
    void onCanceled();

    /**
     * Called when no camera found
     */
    void onCameraNotFound();

    /**
     * Called when cannot find picture taken
     */
    void onNoPhotoFound();

    /**
     * Called when there is a unwanted file uri received
     */
    void onDeleteUri(Uri uri);
}
