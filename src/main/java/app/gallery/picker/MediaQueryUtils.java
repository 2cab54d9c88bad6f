/*
 * Reads image and video rows from the Android MediaStore and turns them into Picture, Video and
 * MediaItem2 objects for a picker, and deletes files together with their MediaStore rows. Every
 * query opens a ContentResolver cursor, walks it row by row, filters in Java (mostly by MIME type
 * and path), and closes the cursor in a finally block. Failures are mostly swallowed, so callers
 * get an empty list, null or a partial result instead of an exception. All queries sort by
 * getDateSortOrder so the newest media comes first. The only shared state is the sticker cache,
 * which getStickerPictures fills and reuses.
 */
package app.gallery.picker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.corelab.fornax.Fornax;

import app.camera.util.Logger;
import app.camera.util.MediaFileUtils;
import app.camera.util.EventBus;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Video;
import app.media.util.UriPathResolver;
import app.cache.ApkChannelReader;

/**
 * Media Store query utils
 */
public class MediaQueryUtils {
    /**
     * Last list built by getStickerPictures on its cached path. The same instance is returned to
     * every caller until the next refresh, so a caller that changes it changes what later callers
     * get.
     */
    public static ArrayList<Picture> stickerCache = new ArrayList<>();
    /**
     * Time in epoch milliseconds of the last sticker refresh; 0 means no refresh has happened yet,
     * and getStickerPictures treats that as stale.
     */
    public static long lastStickerQueryTime = 0;

    /**
     * Returns the Picture whose DATA column equals imagePath exactly, or null when no row matches
     * or the query throws. Only the first matching row is used.
     */
    public static Picture queryPictureByPath(Context context, String imagePath) {
        String[] selectionArgs = new String[]{imagePath};
        Picture imageItem = null;
        Cursor cursor = null;
        try {
            final String[] columns = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DATE_ADDED};
            // The DATA value is passed as a bound argument, so quotes or other SQL characters in
            // the path match literally.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.MediaColumns.DATA + "=?", selectionArgs, null);
            // Column indexes used below follow the order of the columns array: 4 is DATE_TAKEN, 6
            // is MIME_TYPE and 9 is DATE_ADDED.
            if (cursor != null && cursor.moveToFirst()) {
                long dateMilis;
                String mime = cursor.getString(6);
                dateMilis = cursor.getLong(4);

                // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so the fallback
                // multiplies by 1000; for example DATE_ADDED 1000 becomes 1,000,000 ms.
                if (dateMilis == 0) {
                    dateMilis = cursor.getLong(9) * 1000;
                }

                long size = cursor.getLong(5);

                // only handed out once fully populated
                Picture picture = new Picture(context);
                picture.setId(cursor.getLong(0));
                String display_name = cursor.getString(1);
                if (display_name == null || display_name.length() == 0) {
                    picture.setTitle("");
                } else {
                    // The title is the display name up to its last dot, so "a.b.png" gives "a.b"
                    // and a name without a dot is kept whole.
                    int extIndex = display_name.lastIndexOf(".");
                    if (extIndex > -1) {
                        picture.setTitle(display_name.substring(0,
                                extIndex));
                    } else {
                        picture.setTitle(display_name);
                    }
                }

                picture.setPath(imagePath);
                picture.setBucketName(cursor.getString(3));
                picture.setDate(new Date(dateMilis));
                picture.setSize(size);
                picture.setMimeType(mime);
                picture.setWidth(cursor.getInt(7));
                picture.setHeight(cursor.getInt(8));
                imageItem = picture;
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return imageItem;
    }

    /**
     * Lists the images from the given content URI whose path contains folder, ignoring case, and
     * whose MIME type is JPEG or PNG, newest first. The folder filter runs in Java, so every row
     * of the source is read.
     */
    public static ArrayList<Picture> queryPicturesInFolder(Context context, Uri source, String folder) {
        ArrayList<Picture> pictures = new ArrayList<>();

        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.MediaColumns.DATE_ADDED};

        Picture picture;
        Cursor cursor = null;
        try {
            // There is no selection, so the provider returns all rows and the loop does the
            // filtering.
            cursor = context.getContentResolver().query(source, columns,
                    null, null, getDateSortOrder());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(2);
                    String mime = cursor.getString(6);
                    // This is a substring test, not a prefix test: "DCIM/Camera/" also matches any
                    // deeper path that contains that text. A null path or MIME throws here, and
                    // the outer catch then ends the scan and keeps the pictures collected so far.
                    if (!path.toLowerCase().contains(folder.toLowerCase()) || !isImageMimeType(mime)) {
                        continue;
                    }

                    long dateMilis = cursor.getLong(4);

                    long size = cursor.getLong(5);

                    picture = new Picture(context);
                    picture.setId(cursor.getLong(0));
                    String display_name = cursor.getString(1);
                    // Unlike queryPictureByPath, a null display name is not handled here; it
                    // throws and ends the scan through the outer catch.
                    int extIndex = display_name.lastIndexOf(".");
                    if (extIndex > -1) {
                        picture.setTitle(display_name.substring(0,
                                extIndex));
                    } else {
                        picture.setTitle(display_name);
                    }

                    picture.setPath(path);
                    picture.setBucketName(cursor.getString(3));
                    // DATE_ADDED sits at index 10 in this projection and is in seconds, hence the
                    // conversion to milliseconds.
                    if (dateMilis == 0) {
                        dateMilis = cursor.getLong(10) * 1000;
                    }
                    picture.setDate(new Date(dateMilis));
                    picture.setSize(size);
                    picture.setMimeType(mime);
                    picture.setWidth(cursor.getInt(7));
                    picture.setHeight(cursor.getInt(8));
                    picture.setModifiedTime(cursor.getLong(9));
                    pictures.add(picture);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return pictures;
    }

    /**
     * Delete the media store entry of a file by path.
     */
    public static void deleteMediaStoreEntry(Context ctx, File file) {
        // Removes the MediaStore row or rows whose DATA equals the file's path. The canonical path
        // is tried first, and the absolute path is tried as well when that finds nothing.
        ContentResolver resolver = ctx.getContentResolver();

        String imageAbsoluteFilePath;
        try {
            // The canonical path resolves symlinks and "..", which can differ from how the row was
            // stored. If resolving fails, the plain absolute path is used instead.
            imageAbsoluteFilePath = file.getCanonicalPath();
        } catch (IOException e) {
            imageAbsoluteFilePath = file.getAbsolutePath();
        }

        // The generic external Files URI covers every media type, so image, video and other rows
        // with this path are all matched.
        Uri uri = MediaStore.Files.getContentUri("external");
        int entriesDeleted = resolver.delete(uri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{imageAbsoluteFilePath});

        if (entriesDeleted == 0) {
            // nothing matched the canonical path, retry with the absolute path if it differs
            String path = file.getAbsolutePath();
            if (!path.equals(imageAbsoluteFilePath)) {
                resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{path});
            }
        }
    }

    /**
     * Deletes the file through MediaFileUtils and, only when that reports success, removes its
     * MediaStore row and posts a media event. Returns false for a null context, an empty path or
     * any exception.
     */
    public static boolean deleteFileAndRecord(Context context, String path) {

        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(path) || path.length() == 0) {
            return false;
        }

        File imageFile = new File(path);

        boolean deleted = false;
        try {
            // The file is deleted first so that the MediaStore row is not dropped for a file that
            // still exists.
            deleted = MediaFileUtils.deleteFile(context, path);
            if (deleted) {
                deleteMediaStoreEntry(context, imageFile);
                // Posts a MediaEvent with code 2 and the deleted path, so listeners on the
                // EventBus can update.
                EventBus.post(new EventBus.MediaEvent<>(2, path));
            }
        } catch (Exception e) {
            // Any exception, including one thrown after the file was already deleted, leads to
            // false being returned.
            e.printStackTrace();
            return false;
        }
        return deleted;
    }

    /**
     * Returns the path of the newest JPEG or PNG under DCIM/Camera/ that still exists on disk, or
     * null when there is none.
     */
    public static String findCameraPhotoPath(Context context) {
        Cursor cursor = null;
        String result = null;
        try {

            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, getDateSortOrder());
            if (cursor != null) {
                // The result of moveToFirst is not checked. On an empty cursor the first read
                // throws, the catch swallows it, and result stays null.
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(1);
                    String mime = cursor.getString(2);
                    // The MediaStore row can outlive its file, so each candidate is checked with
                    // File.exists before it is accepted.
                    if (!path.toLowerCase().contains((Environment.DIRECTORY_DCIM + "/Camera/").toLowerCase()) || !isImageMimeType(mime)) {
                        continue;
                    }
                    File checkFile = new File(path);

                    // Because rows arrive newest first, the first existing match is the most
                    // recent camera photo, and the loop stops there.
                    if (checkFile.exists()) {
                        result = path;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static ArrayList<MediaItem2> queryImageAlbums(Context context) {
        return queryAlbums(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Builds one album per bucket that holds JPEG or PNG images. Albums whose bucket name appears
     * in the app's channel list come first, in that list's order, followed by all other albums in
     * the order they were first seen.
     */
    public static ArrayList<MediaItem2> queryAlbums(Context context, Uri source) {
        ArrayList<MediaItem2> albums = new ArrayList<>();
        List<MediaItem2> unFileredAlbums = new ArrayList<>();
        // Bucket ids already turned into albums. Because rows come newest first, the first row of
        // each bucket supplies that album's date and cover path.
        Set<Long> albumIds = new HashSet<>();

        Cursor cursor = null;
        try {
            String[] columns = {MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE};

            // The MIME filter runs in SQL here, and it uses the same three types that
            // isImageMimeType accepts.
            String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
            String selection = MediaStore.MediaColumns.MIME_TYPE
                    + " IN(?,?,?)";
            String sortOrder = MediaQueryUtils.getDateSortOrder();

            cursor = context.getContentResolver().query(source,
                    columns,
                    selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Rows without a bucket name are skipped, so images that have none never
                    // appear in any album.
                    String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    if (bucket == null || bucket.length() <= 0) {
                        continue;
                    }

                    // DATE_MODIFIED is stored in seconds and is converted to milliseconds for
                    // Date.
                    long date = cursor.getLong(2) * 1000;
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    if (!albumIds.contains(id)) {
                        albumIds.add(id);
                        MediaItem2 album = new MediaItem2();
                        album.setName(bucket);
                        // Albums on a removable volume get a "(SD)" suffix, which
                        // normalizeAlbumName later strips again for sorting.
                        if (bucket != null && path != null && isOnExternalVolume(context, path)) {
                            album.setName(bucket + "(SD)");
                        }
                        album.setBucketId(id);
                        album.setDate(new Date(date));
                        album.setPath(path);

                        // Runs a separate count query for each new bucket, so the number of
                        // queries grows with the number of albums.
                        int count = countPicturesInBucket(context, id);
                        album.setCount(count);
                        // Every album gets the same fixed rank value.
                        album.setRank(272);
                        // The lookup uses the trimmed, lower-cased raw bucket name, before any
                        // "(SD)" suffix is added.
                        if (AppContext.INSTANCE.getChannel().indexOf(bucket.trim().toLowerCase(Locale.ROOT)) > -1) {
                            albums.add(album);
                        } else {
                            unFileredAlbums.add(album);
                        }
                    }
                } while (cursor.moveToNext());
                // Orders the matched albums by their position in the channel list. Names are
                // normalized, so "Camera(SD)" sorts as "camera".
                Collections.sort(albums, (o1, o2) ->
                        AppContext.INSTANCE.getChannel().indexOf(
                                normalizeAlbumName(o1.getName())) - AppContext.INSTANCE.getChannel().indexOf(normalizeAlbumName(o2.getName()))
                );
                // Albums not found in the channel list follow the sorted ones, unsorted and in the
                // newest-first order in which their buckets first appeared.
                albums.addAll(unFileredAlbums);
            }

        } catch (Exception e) {
            // On failure, the albums collected so far are returned. If the failure happened before
            // the final sort and append, unmatched albums are left out.
            Logger.logError(e);
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return albums;
    }

    public static ArrayList<Picture> queryCameraPictures(Context context) {
        return queryCameraPicturesFromUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static ArrayList<Picture> queryCameraPicturesFromUri(Context context, Uri uri) {
        return queryPicturesInFolder(context, uri, Environment.DIRECTORY_DCIM + "/Camera/");
    }

    /**
     * Lists every JPEG or PNG image in external storage, newest first, with id, title, path,
     * bucket, date and MIME type. Size and dimensions are not filled in.
     */
    public static ArrayList<Picture> queryAllPictures(Context context) {
        ArrayList<Picture> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String[] columns = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATE_ADDED};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, getDateSortOrder());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(2);
                    String mime = cursor.getString(5);
                    // Other MIME types are skipped, and a null MIME throws inside isImageMimeType,
                    // which ends the scan through the outer catch.
                    if (!isImageMimeType(mime)) {
                        continue;
                    }

                    // DATE_TAKEN is used when it is non-zero; otherwise DATE_ADDED, at index 6 and
                    // in seconds, is scaled to milliseconds.
                    long dateMilis = cursor.getLong(4);
                    if (dateMilis == 0) {
                        dateMilis = cursor.getLong(6) * 1000;
                    }

                    Picture picture = new Picture(context);
                    picture.setId(cursor.getLong(0));
                    String display_name = cursor.getString(1);
                    // When the display name is null or empty, no title is set at all.
                    if (display_name != null && display_name.length() > 0) {
                        int extIndex = display_name.lastIndexOf(".");
                        if (extIndex > -1) {
                            picture.setTitle(display_name.substring(0,
                                    extIndex));
                        } else {
                            picture.setTitle(display_name);
                        }
                    }

                    picture.setPath(path);
                    picture.setBucketName(cursor.getString(3));
                    picture.setDate(new Date(dateMilis));
                    picture.setMimeType(mime);
                    pictures.add(picture);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return pictures;
    }

    /**
     * Returns image paths newest first: all of them, or only JPEG and PNG files under DCIM/Camera/
     * when cameraOnly is set.
     */
    public static List<String> queryImagePaths(Context context, boolean cameraOnly) {
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = null;
        List<String> images = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, getDateSortOrder());
            // The list is created after the query, so if the query throws, this method returns
            // null instead of an empty list.
            images = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    if (cameraOnly) {
                        String mime = cursor.getString(2);
                        if (!path.toLowerCase().contains((Environment.DIRECTORY_DCIM + "/Camera/").toLowerCase()) || !isImageMimeType(mime)) {
                            continue;
                        }
                    }
                    images.add(path);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return images;
    }

    /**
     * Writes two values into result: at index 0 the number of image rows, and at index 1 the
     * DATE_ADDED of the first row in date sort order, in milliseconds.
     */
    public static void queryImageStats(Context context, long[] result) {

        // Arrays shorter than two are left untouched. On an empty table only index 0 is written,
        // as 0.
        if (result.length < 2) return;

        Cursor cursor = null;
        try {
            String[] columns = {
                    MediaStore.Images.Media.DATE_ADDED
            };

            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, getDateSortOrder());
            if (cursor != null) {
                // The count covers every image row, whatever its MIME type.
                result[0] = cursor.getCount();
                if (cursor.moveToFirst()) {
                    result[1] = cursor.getLong(0) * 1000;
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Reports whether path lies on removable storage. It asks StorageManager for its volume list
     * through reflection and compares the path with the first removable volume that has a mount
     * path.
     */
    public static boolean isOnExternalVolume(final Context context, String path) {
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        Class<?> storageVolumeClazz;
        try {
            // StorageVolume and getVolumeList are looked up by name, so a missing class or method
            // is logged and the method returns false.
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storage.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storage);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String mountPoint = (String) getPath.invoke(storageVolumeElement);
                boolean isRemovableResult = (Boolean) isRemovable.invoke(storageVolumeElement);
                // Only the first removable volume with a path is compared; the method returns from
                // inside the loop, so later volumes are never checked.
                if (isRemovableResult && mountPoint != null) {
                    // This is a case-insensitive substring test, so the mount path can match
                    // anywhere in path, not only at its start.
                    return path.toLowerCase().contains(mountPoint.toLowerCase());
                }
            }
        } catch (ClassNotFoundException e) {
            Logger.logError(e);
        } catch (InvocationTargetException e) {
            Logger.logError(e);
        } catch (NoSuchMethodException e) {
            Logger.logError(e);
        } catch (IllegalAccessException e) {
            Logger.logError(e);
        }
        // Also reached when there is no removable volume at all.
        return false;
    }

    /**
     * Returns true only for "image/jpeg", "image/jpg" and "image/png". The match is exact and
     * case-sensitive, so "image/JPEG" is rejected.
     */
    public static boolean isImageMimeType(String mime) {
        // Switching on a null String throws NullPointerException; the callers' catch blocks turn
        // that into the end of their scan.
        switch (mime) {
            case "image/jpeg":
            case "image/jpg":
            case "image/png":
                return true;
            default:
                return false;
        }
    }

    /**
     * Lists the JPEG and PNG images of one bucket, newest first. Each Picture gets only id, path,
     * MIME type, bucket name and date.
     */
    public static List<Picture> queryPicturesInBucket(Context context, long bucketId) {
        List<Picture> pictures = new ArrayList<>();
        Picture picture;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {
                    String.valueOf(bucketId),
            };
            String[] columns = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_ADDED
            };
            String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            String sortOrder = getDateSortOrder();

            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    String mime = cursor.getString(1);
                    // Rows with an empty path or another MIME type are skipped one by one, without
                    // ending the scan.
                    if (path != null && path.length() > 0 && isImageMimeType(mime)) {
                        picture = new Picture(context);
                        picture.setId(cursor.getLong(2));
                        picture.setPath(path);
                        picture.setMimeType(mime);
                        picture.setBucketName(cursor.getString(3));
                        // DATE_TAKEN is in milliseconds; when it is 0, DATE_ADDED at index 5 is in
                        // seconds and is scaled by 1000.
                        long date = cursor.getLong(4);
                        if (date == 0) {
                            date = cursor.getLong(5) * 1000;
                        }
                        picture.setDate(new Date(date));
                        pictures.add(picture);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return pictures;
    }

    /**
     * Same bucket query and filter as queryPicturesInBucket, but it returns only the paths.
     */
    public static List<String> queryPicturePathsInBucket(Context context, long bucketId) {
        List<String> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = {
                    String.valueOf(bucketId),
            };
            String[] columns = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media._ID,
            };
            String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            String sortOrder = getDateSortOrder();

            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    String mime = cursor.getString(1);
                    if (path != null && path.length() > 0 && isImageMimeType(mime)) {
                        pictures.add(path);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {

                }
        }
        return pictures;
    }

    /**
     * Makes an album name ready for channel-list lookup: it cuts everything from the first "(SD)"
     * on, trims, and lower-cases with the root locale. For example "Camera (SD)" becomes "camera".
     * Null is returned as null.
     */
    public static String normalizeAlbumName(String rawName) {
        if (rawName == null) return null;
        if (rawName.contains("(SD)")) {
            return rawName.substring(0, rawName.indexOf("(SD)")).trim().toLowerCase(Locale.ROOT);
        }
        return rawName.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Builds the Bundle form of query arguments for ContentResolver.query. It returns null when
     * selection, args and sortOrder are all null, even if limit is positive.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Bundle createQueryBundle(String selection, String[] args, String sortOrder, int limit) {
        if (selection == null && args == null && sortOrder == null) {
            return null;
        }
        Bundle queryArgs = new Bundle();
        if (selection != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (args != null) {
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
        }
        if (sortOrder != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        }

        // A limit of 0 or less adds no paging keys. A positive limit adds offset 0 with that
        // limit, so the first limit rows are returned.
        if (limit > 0) {
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, 0);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        }

        return queryArgs;
    }

    /**
     * Sorts newest first on the first non-null of DATE_MODIFIED, DATE_TAKEN and DATE_ADDED. A row
     * lacking DATE_MODIFIED is ranked by DATE_TAKEN instead.
     */
    public static String getDateSortOrder() {
        return "COALESCE(" + MediaStore.MediaColumns.DATE_MODIFIED + ","
                + MediaStore.Images.ImageColumns.DATE_TAKEN + ","
                + MediaStore.MediaColumns.DATE_ADDED
                + ") DESC";
    }

    /**
     * Writes the bitmap to a new ".jpg" path in the app's cache directory.
     */
    public static boolean saveBitmapToCache(Context context, Bitmap bitmap) {
        final String cachePath = MediaFileUtils.createCacheImagePath(context.getApplicationContext(), ".jpg");
        String p = cachePath == null ? "" : cachePath;
        // The return value only says whether a cache path was obtained; whether saveBitmap
        // succeeded is not read.
        boolean saved = !TextUtils.isEmpty(p);
        if (saved) {
            UriPathResolver.saveBitmap(context, bitmap, p, true,
                    100);
        }
        return saved;
    }

    /**
     * Removes the MediaStore rows whose DATA equals path exactly and reports whether any row
     * matched. Nothing is caught, so resolver errors reach the caller.
     */
    public static boolean deleteMediaFile(Context context, String path) {
        Uri uri = MediaStore.Files.getContentUri("external");
        int count = context.getContentResolver().delete(uri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        return count > 0;
    }

    /**
     * Removes the MediaStore entry for imagePath and posts the same event code 2 as
     * deleteFileAndRecord. No file deletion is done in this method, and errors are only printed.
     */
    public static void deleteImageFile(Context context, String imagePath) {
        try {
            MediaQueryUtils.deleteMediaStoreEntry(context, new File(imagePath));
            EventBus.post(new EventBus.MediaEvent<>(2, imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the JPEG and PNG images of one bucket, using the same MIME list as queryAlbums.
     * Returns 0 on no rows or on any error.
     */
    public static int countPicturesInBucket(Context context, long bucketId) {
        Cursor cursor = null;
        int count = 0;
        try {
            String[] selectionArgs = {
                    String.valueOf(bucketId),
                    "image/jpeg", "image/png", "image/jpg"
            };
            String selection = MediaStore.Images.Media.BUCKET_ID + "=?"
                    + " AND " + MediaStore.MediaColumns.MIME_TYPE + " IN(?,?,?)";
            String sortOrder = getDateSortOrder();

            // A null projection returns all columns, although only the row count is used.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {

                }
        }
        return count;
    }


    /**
     * Returns up to limit recent JPEG and PNG images, leaving out buckets whose names contain
     * "img_cache" or "picku_". Buckets on removable storage get an "(SD)" suffix.
     */
    public static List<Picture> queryPicturesWithLimit(Context context, int limit) {

        List<Picture> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {

            // In SQL, a null bucket name fails NOT LIKE, so rows without a bucket are excluded
            // here as well.
            String whereClause = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " NOT LIKE '%img_cache%' AND " 
                    + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " NOT LIKE '%picku_%'";

            final String[] columns = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_ID,
            };
            // For the pre-Q path the limit rides on the sort string, so the provider's ORDER BY
            // ends in "LIMIT 0,n", meaning offset 0 and n rows.
            String sortOrder = getDateSortOrder() + " LIMIT 0," + limit;
            // From Android Q on, the limit goes into the query Bundle through createQueryBundle
            // instead of the sort string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Bundle bundle = MediaQueryUtils.createQueryBundle(whereClause, null, getDateSortOrder(), limit);
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        bundle,
                        null);
            } else {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        whereClause
                        , null, sortOrder);
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mime = cursor.getString(5);
                    String path = cursor.getString(0);

                    // The limit is applied in SQL before this MIME filter, so fewer than limit
                    // pictures can be returned; with limit 10 and 2 non-image rows, 8 come back.
                    if (!isImageMimeType(mime)) {
                        continue;
                    }
                    Picture picture = new Picture(context);
                    picture.setPath(path);
                    // DATE_MODIFIED is in seconds; it is the only date used here, with no
                    // fallback.
                    picture.setDate(new Date(cursor.getLong(1) * 1000));

                    String bucket = cursor.getString(2);
                    // The bucket check repeats the SQL filter. Unlike SQL LIKE, String.contains is
                    // case-sensitive.
                    if (bucket.contains("img_cache") || bucket.contains("picku_")) {
                        continue;
                    }

                    picture.setBucketName(bucket);
                    if (bucket != null && path != null && isOnExternalVolume(context, path)) {
                        picture.setBucketName(bucket + "(SD)");
                    }

                    picture.setId(cursor.getLong(3));
                    // The title here is the full display name, extension included, unlike the
                    // other queries, which cut it at the last dot.
                    picture.setTitle(cursor.getString(4));
                    picture.setMimeType(cursor.getString(5));
                    picture.setModifiedTime(cursor.getLong(6));
                    pictures.add(picture);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {

                }
        }

        return pictures;
    }

    /**
     * Returns JPEG and PNG images with DATE_ADDED at or after since, in seconds, newest first.
     * When limit1 is true, at most one row is fetched.
     */
    public static List<Picture> queryRecentPictures(Context context, long since, Boolean limit1) {
        ArrayList<Picture> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String[] columns = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_ID,
            };
            // since is concatenated as a number instead of bound as an argument; DATE_ADDED is in
            // seconds, so since must be in seconds too.
            String selection = MediaStore.Images.Media.DATE_ADDED + " >= "
                    + since;
            String sortOrder = getDateSortOrder();
            // A null limit1 throws on unboxing inside the try, so the method then returns an empty
            // list.
            if (limit1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Bundle bundle = MediaQueryUtils.createQueryBundle(selection, null, sortOrder, 1);
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        bundle,
                        null);
            } else {
                // Before Q, the single-row limit is appended to the sort order, just as
                // queryPicturesWithLimit does.
                if (limit1) {
                    sortOrder = sortOrder + " LIMIT 0,1";
                }
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        selection
                        , null, sortOrder);
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mime = cursor.getString(5);
                    String path = cursor.getString(0);
                    if (!isImageMimeType(mime)) {
                        continue;
                    }

                    Picture picture = new Picture(context);
                    picture.setPath(path);
                    // The date comes from DATE_ADDED in seconds, scaled to milliseconds.
                    picture.setDate(new Date(cursor.getLong(1) * 1000));

                    String bucket = cursor.getString(2);
                    if (bucket.contains("img_cache") || bucket.contains("picku_")) {
                        continue;
                    }

                    picture.setBucketName(bucket);
                    if (bucket != null && path != null && isOnExternalVolume(context, path)) {
                        picture.setBucketName(bucket + "(SD)");
                    }

                    picture.setId(cursor.getLong(3));
                    picture.setTitle(cursor.getString(4));
                    picture.setMimeType(cursor.getString(5));
                    picture.setModifiedTime(cursor.getLong(6));
                    list.add(picture);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {

                }
        }

        return list;
    }

    /**
     * Lists videos of nine MIME types, newest first, with size, dimensions and duration. The MIME
     * filter runs in SQL, so no Java check follows.
     */
    public static List<Video> queryVideos(Context context) {

        List<Video> videos = new ArrayList<>();
        Video video = null;
        Cursor cursor = null;
        try {
            // The nine values fill the nine placeholders in the IN clause below; adding a type
            // means adding both a value and a "?".
            String[] selectionArgs = {
                    "video/mpeg",
                    "video/mp4",
                    "video/quicktime",
                    "video/3gpp",
                    "video/3gpp2",
                    "video/x-matroska",
                    "video/webm",
                    "video/mp2ts",
                    "video/avi"
            };
            String sortOrder = getDateSortOrder();
            final String[] columns = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.Video.Media.DURATION
            };
            // Column indexes used in the loop follow the columns array: 10 is DATE_ADDED and 11 is
            // DURATION.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Video.Media.MIME_TYPE + " IN(?,?,?,?,?,?,?,?,?)", selectionArgs, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(2);
                    String mime = cursor.getString(6);

                    long date = cursor.getLong(4);

                    long size = cursor.getLong(5);

                    video = new Video(context);

                    video.setId(cursor.getLong(0));
                    String displayName = cursor.getString(1);
                    // A null display name throws here and ends the scan through the outer catch,
                    // so the videos read so far are returned.
                    int extIndex = displayName.lastIndexOf(".");
                    if (extIndex > -1) {
                        video.setTitle(displayName.substring(0, extIndex));
                    } else {
                        video.setTitle(displayName);
                    }

                    video.setPath(path);
                    video.setBucketName(cursor.getString(3));
                    // DATE_TAKEN is in milliseconds; when it is 0, DATE_ADDED in seconds is scaled
                    // by 1000.
                    if (date == 0) {
                        date = cursor.getLong(10) * 1000;
                    }
                    video.setDate(new Date(date));

                    video.setSize(size);
                    video.setMimeType(mime);
                    video.setWidth(cursor.getInt(7));
                    video.setHeight(cursor.getInt(8));
                    video.setModifiedTime(cursor.getLong(9));
                    video.setDuration(cursor.getLong(11));

                    videos.add(video);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {

                }
        }
        return videos;
    }

    /**
     * Returns JPEG and PNG images with DATE_ADDED at or after since, in seconds, newest first.
     * Each Picture gets only id, path, date and bucket.
     */
    public static List<Picture> queryPicturesAddedSince(Context context, long since) {

        ArrayList<Picture> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
            };
            // since is wrapped in double quotes inside the SQL text instead of being passed as a
            // selection argument.
            String sinceSQL = "\"" + since + "\"";
            String selection = MediaStore.MediaColumns.DATE_ADDED + " >= " + sinceSQL;
            String sortOrder = getDateSortOrder();
            cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns, selection,
                            null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mimeType = cursor.getString(4);
                    if (!isImageMimeType(mimeType)) {
                        continue;
                    }
                    Picture picture = new Picture(context);
                    picture.setId(cursor.getLong(0));
                    picture.setPath(cursor.getString(1));
                    // DATE_ADDED is in seconds and is converted to milliseconds for the Picture
                    // date.
                    picture.setDate(new Date(cursor.getLong(2) * 1000));
                    picture.setBucketName(cursor.getString(3));
                    list.add(picture);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return list;
    }

    /**
     * Returns the JPEG and PNG images under DCIM/Sticker/. Results are cached for 31 seconds only
     * when the channel id ends with the given suffix and the Fornax flag is enabled; otherwise
     * every call queries again.
     */
    public static ArrayList<Picture> getStickerPictures(Context context) {
        boolean channel = ApkChannelReader.getChannelId(context).endsWith("015");
        boolean boolsFile = Fornax.instance.isEnabled();
        if (channel && boolsFile) {
            // With a refresh at time t, a call at t+30,000 ms returns the cached list and a call
            // at t+31,000 ms queries again. A zero timestamp always forces a query.
            if (System.currentTimeMillis() - lastStickerQueryTime < 31 * 1000 && lastStickerQueryTime != 0) {
                return stickerCache;
            }
            // The timestamp is set before the query, so a query that fails still counts as a
            // refresh, and its empty result is cached for the full window.
            lastStickerQueryTime = System.currentTimeMillis();
            stickerCache = MediaQueryUtils.queryPicturesInFolder(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM + "/Sticker/");
            return stickerCache;
        } else {
            // This path never reads or updates stickerCache or lastStickerQueryTime.
            return MediaQueryUtils.queryPicturesInFolder(context,MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM + "/Sticker/");
        }
    }
}
