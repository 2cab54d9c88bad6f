/*
 * Turns a uri into a file system path through the media store, matching file uris by their decoded
 * path against image rows and reading content uris' own row.
 */
package app.camera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathResolver {

    /**
     * Resolves a file or content uri to a file system path. A file uri without a path and any other
     * scheme give an empty string; a content uri without a data column value gives null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            String filePath = uri.getEncodedPath();
            if (filePath != null) {
                Cursor cur = null;
                try {
                    // The encoded path is decoded first so escapes such as %20 compare equal to
                    // the spaces stored in the data column.
                    filePath = Uri.decode(filePath);
                    ContentResolver cr = context.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA)
                            .append("=?")
                            .append(")");
                    // Asks for external images whose data column equals the path; when nothing
                    // matches, the decoded path itself is returned unchanged.
                    cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                            buff.toString(),
                            new String[]{filePath},
                            null);
                    if (cur != null) {
                        cur.moveToFirst();
                        // Every matching row is visited, so with duplicate rows the last one's
                        // data value wins; an empty cursor is already after last and leaves the
                        // path as it was.
                        while (!cur.isAfterLast()) {
                            filePath = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            cur.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    // A failure is only logged and the current filePath is still returned, encoded
                    // if decoding itself failed.
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
                return filePath;
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            String filePath = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                // Only the first row is read; a null or empty cursor leaves filePath null.
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Query failures, including a missing data column reported by
                // getColumnIndexOrThrow, are logged and give null.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return filePath;
        }
        return "";
    }
}
