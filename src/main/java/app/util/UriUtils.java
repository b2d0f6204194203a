/*
 * Copies content behind a Uri or a Bitmap into app-local files and maps document and content Uris
 * to file-system paths. copyUriToCache asks getDisplayName for a name, strips it to a single path
 * segment and copies the bytes with copyUriToFile; getPathFromUri rewrites document Uris from the
 * external storage, downloads and media providers into a query Uri, then reads the _data column of
 * its first row.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.miretor.wingdriver.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Locale;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class UriUtils {


    public static File saveSignatureToCache(Context context, Bitmap bmp) {
        File imageFile = null;
        try {
            final String fileName;
            // String.format uses the default locale, which for Arabic can render the digits in
            // Arabic-Indic form, so plain concatenation keeps ASCII digits there; both branches
            // give the same name otherwise.
            String lang = Locale.getDefault().getLanguage();
            if (lang.equalsIgnoreCase("ar")) {
                fileName = "signature_" + System.currentTimeMillis() + ".png";

            } else {
                fileName = String.format("signature_%d.png", System.currentTimeMillis());
            }

            imageFile = new File(context.getCacheDir(), fileName);
            imageFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException yields null; a file created before the failure stays in the cache
            // directory.
            return null;
        }
        return imageFile;
    }

    /**
     * Errors while opening or copying are printed and reach the caller as IOException, and may
     * leave an empty or partial target. Failures from close also reach the caller as IOException.
     */
    public static void copyUriToFile(File targetFile, Uri uri, Context context) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(targetFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;

            // Copies in 1024-byte chunks until read returns -1 at end of stream; a null stream
            // from openInputStream raises NullPointerException here, which the catch wraps as
            // IOException.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static String getDisplayName(Uri uri, Context context) {

        String fileName;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null)) {
            // A null cursor or one with no rows falls back to the current time in milliseconds as
            // the name, as do the two caught exceptions.
            if (cursor == null || cursor.isAfterLast()) {
                return String.valueOf(System.currentTimeMillis());
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            fileName = cursor.getString(columnIndex);
        } catch (NullPointerException | CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
            return String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }

    public static File copyUriToCache(Uri uri, Context context) throws IOException {
        // getName keeps only the last path segment, so a provider name such as ../docs/a.pdf
        // becomes a.pdf, and a null name becomes the text null; empty, . and .. are replaced with
        // the current time in milliseconds.
        String name = new File(String.valueOf(getDisplayName(uri, context))).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // The copy goes to the app's external files directory, and FileOutputStream truncates any
        // existing file of the same name.
        File file = new File(context.getExternalFilesDir(null), name);
        copyUriToFile(file, uri,context);
        return file;
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(Uri uri) throws URISyntaxException {
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String selection = null;
        String[] selectionArgs = null;

        if (needToCheckUri && DocumentsContract.isDocumentUri(App.d(), uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as primary:DCIM/a.jpg keeps only the part after the colon,
                // appended to the external storage directory, so the volume prefix is not used.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                try {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // Only numeric download ids are mapped to the public downloads table; any
                    // other id returns null.
                    final long idLong = Long.parseLong(id);
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), idLong);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The id part after the colon selects the row by _id; a type other than image,
                // video or audio leaves the document Uri itself as the query target with this
                // selection.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Files.FileColumns.DATA};
            try {
                // Any failure during the query, including a null cursor or a missing _data column,
                // falls through to return null, as does a cursor with no rows.
                Cursor cursor = App.d().getContentResolver().query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception ignored) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
