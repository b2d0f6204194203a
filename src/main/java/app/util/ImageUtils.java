/*
 * Prepares captured photo files and looks up drawables by resource name. rotateImageFile reads the
 * EXIF orientation first, then downsizes through scaleImageFile into a JPEG in the cache
 * directory, then rewrites that file rotated through rotateImageFileOnDisk. The orientation must
 * be read before scaling, because Bitmap.compress does not copy EXIF tags into the new file. When
 * no scaling happens, the original file is the one rewritten in place.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.miretor.wingdriver.App;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static File rotateImageFile(File file, int maxWidth, int maxHeight) {
        int exifRotation = 0;
        int degrees = 0;
        try {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(file.getAbsolutePath());
            // A missing tag yields ORIENTATION_NORMAL; an IOException leaves both values 0, so
            // rotateImageFileOnDisk makes no change.
            exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = exifOrientationToDegrees(exifRotation);
        } catch (IOException e) {
            e.printStackTrace();
        }

        file = scaleImageFile(file, maxWidth, maxHeight);

        return rotateImageFileOnDisk(file, exifRotation, degrees);
    }

    public static Drawable getDrawableByName(String name) {
        Context context = App.d();
        int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so the name is logged and null
        // returned.
        if (resourceId == 0) {
            timber.log.Timber.d("Resource name %s", name);
            return null;
        } else {
            return context.getResources().getDrawable(resourceId);
        }
    }


    public static File scaleImageFile(File file, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        try {
            InputStream is = new FileInputStream(file);
            BitmapFactory.Options bo = new BitmapFactory.Options();
            // Bounds-only decode reads the dimensions without allocating pixels; the stream is
            // reopened below for the real decode.
            bo.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, bo);
            is.close();

            int imageWidth = bo.outWidth;
            int imageHeight = bo.outHeight;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Integer division: for a 4000x3000 image and a 1000x1000 limit, max(4, 3) gives 4. A
            // 1500x1000 image gives max(1, 1) = 1, below 2, so the file is returned unscaled. A
            // zero maxWidth or maxHeight throws ArithmeticException, which only IOException
            // handling here does not catch.
            options.inSampleSize = Math.max(imageWidth / maxWidth, imageHeight / maxHeight);//images are bigger so take a smaller sample

            if (options.inSampleSize < 2) {
                return file;
            }

            is = new FileInputStream(file);
            options.inPreferredConfig = Bitmap.Config.RGB_565;//this will create a bitmap with half the bit depth.

            bitmap = BitmapFactory.decodeStream(is, null, options);

            Matrix newMatrix = new Matrix();
            // CENTER fit scales uniformly by the smaller ratio; a 1000x750 sample against
            // 1000x1000 gives min(1.0, 1.33) = 1.0, so entries 0 and 4 of the matrix (x and y
            // scale) are both 1.0.
            newMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, maxWidth, maxHeight), Matrix.ScaleToFit.CENTER);
            float[] matrixValues = new float[9];
            newMatrix.getValues(matrixValues);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * matrixValues[0]), (int) (bitmap.getHeight() * matrixValues[4]), true);

            // createScaledBitmap can return the same instance when the size is unchanged, and
            // recycling it then would destroy the result.
            if (bitmap != scaledBitmap) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        } catch (IOException e) {
            timber.log.Timber.e(e, "Image");
            return file;
        }

        try {
            File tempFile = null;

            File cacheDir = App.a().getCacheDir();
            // The prefix is the name before its last dot; a name without a dot, or a prefix
            // shorter than three characters, throws, and the generic catch then returns the
            // unscaled file.
            tempFile = File.createTempFile(file.getName().substring(0, file.getName().lastIndexOf(".")), ".jpeg", cacheDir);

            FileOutputStream os = new FileOutputStream(tempFile, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);

            return tempFile;
        } catch (IOException e) {
            timber.log.Timber.e(e, "Image");
        } catch (Exception e) {
            timber.log.Timber.e(e, "Image");
        }

        return file;

    }

    public static File rotateImageFileOnDisk(File file, int exifRotation, int degrees) {
        // Any nonzero value, including ORIENTATION_NORMAL, re-encodes the file at JPEG quality 90,
        // overwriting it in place.
        if (exifRotation != 0) {
            try {
                BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), bmpOptions);

                Matrix mat = new Matrix();
                mat.preRotate(degrees);

                Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
                FileOutputStream fos = new FileOutputStream(file);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
        return file;
    }

    /**
     * Only the three pure rotations map to degrees; flips, transposes, normal and undefined
     * orientations all give 0.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

}
