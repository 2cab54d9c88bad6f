/*
 * Helpers for where the camera app stores pictures and other files, and for reading, writing,
 * copying and deleting them. Paths are built from StorageHelper.storageRoot when custom storage is
 * chosen in ConfigManager, and otherwise from the public DCIM/Camera folder, the app's data folder
 * or its cache. A path under the custom storage root is reached through the Storage Access
 * Framework instead of java.io.File. This needs the tree URI stored by saveTreeUri, which is
 * turned into per-file document URIs by toSafDocumentUri. Paths that can't be reached raise
 * NoPermissionException, and MediaStore rows are looked up or inserted so saved pictures show in
 * the gallery.
 */
package app.camera.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cleaner.lib.base.cleaner.FileCleaner;

import app.core.ConfigManager;
import app.media.util.UriPathResolver;
import cn.selvorix.R;

public class MediaFileUtils {
    // room a full-size shot needs
    static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static Context getAppContext() {
        // Hands back the application-wide Context kept by CameraApp, for callers that have none of
        // their own.
        return com.bramerel.edit.free.CameraApp.getGlobalContext();
    }

    public static void saveTreeUri(String treeUri) {
        // The stored tree URI is what toSafDocumentUri, ensureDirectory, deleteFile and
        // openOutputStream read later, so it must be saved before any of those is used on a
        // custom-storage path.
        ConfigManager.getInstance().setTreeUri(treeUri);
    }

    public static File getCameraDirectory(Context context) {
        // Any exception, including the NoPermissionException thrown by ensureDirectory, ends in
        // null, and newImageFilePath treats null as a cue to drop custom storage.
        try {
            String storageRoot = StorageHelper.storageRoot;
            File cameraDir = new File(storageRoot + File.separator + Environment.DIRECTORY_DCIM + "/Camera/");
            if (cameraDir.exists()) {
                return cameraDir;
            }
            File dcimDir = new File(storageRoot + File.separator + Environment.DIRECTORY_DCIM + File.separator);
            // DCIM is created first only when it is missing, then Camera inside it; both steps go
            // through ensureDirectory, so on a custom-storage path they become SAF document
            // creations.
            if ((dcimDir.exists() || ensureDirectory(context, storageRoot, Environment.DIRECTORY_DCIM)) && ensureDirectory(context, storageRoot + File.separator + Environment.DIRECTORY_DCIM, "Camera")) {
                return new File(storageRoot + File.separator + Environment.DIRECTORY_DCIM + "/Camera/");
            }
            return null;
        } catch (Exception exception) {
            return null;
        }
    }

    public static boolean ensureDirectory(Context context, String parent, String dirname) throws Exception {
        // The SAF route is taken only when the scoped-storage flag is on and the parent lies under
        // the custom root; everything else falls back to plain mkdirs.
        if (FeatureFlags.scopedStorageEnabled && isSafPath(parent)) {
            if (TextUtils.isEmpty(ConfigManager.getInstance().getTreeUri())) {
                throw new NoPermissionException();
            } else if (DocumentFile.fromSingleUri(context, createSafDirectory(context, toSafDocumentUri(parent), dirname)).exists()) {
                return true;
            } else {
                throw new NoPermissionException();
            }
        }
        return ensureDir(new File(parent, dirname));
    }

    public static boolean ensureDir(File dir) {
        // True when the directory is already there or mkdirs made it; a plain file with that name
        // makes this false, because mkdirs fails on it.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    public static String getDcimSubdirPath(String subDir) {
        return getDcimSubdir(subDir).getAbsolutePath();
    }

    public static File getDcimSubdir(String subDir) {
        // subDir is appended to the DCIM path with no separator, so callers must pass it with a
        // leading "/", as in "/Edited".
        File dcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + subDir);
        if (!dcimDir.exists()) {
            // The mkdirs result is not checked; newPngPath checks exists again before using the
            // folder.
            dcimDir.mkdirs();
        }
        return dcimDir;
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static long getAvailableBytes() {
        // The result codes are -2 while storage is being checked, -1 when it is not mounted or
        // DCIM/Camera can't be written, and -3 when StatFs fails; any other value is the free byte
        // count.
        String state = Environment.getExternalStorageState();
        if ("checking".equals(state)) {
            return -2L;
        }
        if (!"mounted".equals(state)) {
            return -1L;
        }
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
        File root = new File(rootPath);
        // As a side effect this creates DCIM/Camera, so that the writability check and StatFs look
        // at the real save folder.
        root.mkdirs();
        if (!root.isDirectory() || !root.canWrite()) {
            return -1L;
        }
        try {
            StatFs stat = new StatFs(rootPath);
            long availableBlocks = stat.getAvailableBlocks();
            long blockSize = stat.getBlockSize();
            // For example 2,560 free blocks of 4,096 bytes give 10,485,760 bytes, exactly
            // MIN_FREE_BYTES, which getStorageState still counts as enough.
            return availableBlocks * blockSize;
        } catch (Exception exception) {
            return -3L;
        }
    }

    // Whether a photo can be saved to the camera folder: 0 yes, 1 too little room left, 2 the folder can't be written.
    public static int getStorageState() {
        // Only -1 maps to 2; the -2 and -3 codes fail the available >= 0 test and so fall through
        // to 0, meaning saving is not blocked while storage is being checked or StatFs fails.
        long available = getAvailableBytes();
        if (available == -1L) {
            return 2;
        }
        return available >= 0 && available < MIN_FREE_BYTES ? 1 : 0;
    }

    // A new file path in the app's cache, for pictures made on the way (uploads, results)
    public static String createTempFilePath(Context context, String extension) {
        // System.nanoTime keeps names from colliding between calls; the extension must include its
        // dot, as in ".jpg".
        return new File(context.getCacheDir(), "tmp_" + System.nanoTime() + extension).getPath();
    }

    public static String newImageFilePath(Context context, String extension) {
        File rootDir;
        String storageRoot = StorageHelper.storageRoot;
        // Custom storage is used only when both a storage root is known and the setting is on; if
        // its camera folder can't be reached, the setting is switched off for later calls and the
        // default DCIM/Camera is used.
        if (storageRoot == null || !ConfigManager.getInstance().isCustomStorage()) {
            rootDir = getDefaultCameraDir();
        } else {
            rootDir = getCameraDirectory(context);
            if (rootDir == null) {
                ConfigManager.getInstance().setCustomStorage(false);
                rootDir = getDefaultCameraDir();
            }
        }
        if (rootDir.exists() || rootDir.mkdirs()) {
            // The timestamp has one-second resolution, so a counter tells apart shots taken in the
            // same second.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            int num = 0;
            File file = new File(rootDir.getPath() + File.separator + "IMG_" + timeStamp + "_0" + extension);
            // The first try is IMG_<timestamp>_0<ext>; if that exists, _1, _2 and so on are tried
            // until a free name is found.
            while (file.exists()) {
                num++;
                file = new File(rootDir.getPath() + File.separator + "IMG_" + timeStamp + "_" + num + extension);
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String newPngPath(String dirname) {
        // dirname goes through getDcimSubdir, so it needs a leading "/" and the result always ends
        // in ".png".
        File root = getDcimSubdir(dirname);
        if (root.exists() || root.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            int num = 0;
            File file = new File(root.getPath() + File.separator + "IMG_" + timeStamp + "_0.png");
            while (file.exists()) {
                num++;
                file = new File(root.getPath() + File.separator + "IMG_" + timeStamp + "_" + num + ".png");
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String newBeautyImagePath(Context context) {
        File rootDir;
        String storageRoot = StorageHelper.storageRoot;
        // The folder is chosen the same way as in newImageFilePath, including switching custom
        // storage off when it can't be reached.
        if (storageRoot == null || !ConfigManager.getInstance().isCustomStorage()) {
            rootDir = getDefaultCameraDir();
        } else {
            rootDir = getCameraDirectory(context);
            if (rootDir == null) {
                ConfigManager.getInstance().setCustomStorage(false);
                rootDir = getDefaultCameraDir();
            }
        }
        if (rootDir.exists() || rootDir.mkdirs()) {
            // Only a name prefix ending in "IMG_beauty_" is returned, with no timestamp or
            // extension; the caller completes the name.
            File file = new File(rootDir.getPath() + File.separator + "IMG_beauty_");
            return file.getAbsolutePath();
        }
        return null;
    }

    @NonNull
    public static File getDefaultCameraDir() {
        // The mkdirs result is ignored, so the returned folder may not exist; newImageFilePath and
        // newBeautyImagePath check again before building names.
        File defautlCameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/");
        if (!defautlCameraDir.exists()) {
            defautlCameraDir.mkdirs();
        }
        return defautlCameraDir;
    }

    public static String createAppDataImagePath(Context context, String extension) {
        // Names follow the IMG_<timestamp>_<n> scheme of newImageFilePath, but inside the app's
        // private data folder.
        File root = getAppDataDir(context);
        if (root.exists() || root.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            int num = 0;
            File file = new File(root.getPath() + File.separator + "IMG_" + timeStamp + "_0" + extension);
            while (file.exists()) {
                num++;
                file = new File(root.getPath() + File.separator + "IMG_" + timeStamp + "_" + num + extension);
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    public static File getAppDataDir(Context context) {
        // The folder sits in the app's data directory and is named after the app_name string
        // resource; clearAppDataDir empties this same folder.
        File root = new File(context.getApplicationInfo().dataDir + File.separator + context.getString(R.string.app_name));
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public static String createCacheImagePath(Context context, String extension) {
        File cacheDir;
        if (isExternalStorageMounted()) {
            // The external cache is preferred when storage is mounted; getExternalCacheDir can
            // still give null, and then the internal cache is used.
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File root = new File(cacheDir.getPath() + File.separator + "img_cache");
        // mkdir rather than mkdirs is enough here, because the cache directory above img_cache
        // already exists.
        if (root.exists() || root.mkdir()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            int num = 0;
            File file = new File(root.getPath() + File.separator + "IMG_" + timeStamp + "_0" + extension);
            while (file.exists()) {
                num++;
                file = new File(root.getPath() + File.separator + "IMG_" + timeStamp + "_" + num + extension);
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getImageCacheDirPath(Context context) {
        File cacheDir;
        // This resolves the same img_cache folder that createCacheImagePath writes into.
        if (isExternalStorageMounted()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File root = new File(cacheDir.getPath() + File.separator + "img_cache");
        if (root.exists() || root.mkdir()) {
            return root.getAbsolutePath();
        }
        return null;
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean delete(String filePath) {
        // Null or empty paths give false, while a path that doesn't exist gives true through
        // delete(File).
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return delete(new File(filePath));
    }

    public static boolean delete(File file) {
        // A missing file or a null argument counts as already deleted.
        if (!fileExists(file)) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        boolean result = true;
        // Directories are emptied depth-first before being removed, because a non-empty directory
        // can't be deleted; listFiles gives null when the directory can't be read.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A failed child doesn't stop the loop, so as much as possible is removed, and any
                // failure makes the whole result false.
                result &= delete(child);
            }
        }
        return (file.delete()) & result;
    }

    public static boolean deleteFile(Context context, String filePath) throws Exception {
        // On a custom-storage path the file is deleted as a SAF document, and a missing tree URI
        // or a failed delete both surface as NoPermissionException.
        if (FeatureFlags.scopedStorageEnabled && isSafPath(filePath)) {
            if (TextUtils.isEmpty(ConfigManager.getInstance().getTreeUri())) {
                throw new NoPermissionException();
            } else if (!getDocumentFile(context, filePath).delete()) {
                throw new NoPermissionException();
            } else {
                return true;
            }
        }
        return new File(filePath).delete();
    }

    public static String getFileName(String path, boolean ignoreEndSlash) {
        // 47 is the character code of '/'; the slash-free part after it is the name.
        int ind = path.lastIndexOf(47);
        if (ind == -1 || TextUtils.equals(path, "/")) {
            return path;
        }
        // "/x" gives "x"; "abc" with no slash and "/" itself are returned unchanged.
        if (ind == 0 && path.length() > 1) {
            return path.substring(1);
        }
        // With ignoreEndSlash, "/a/b/" is cut to "/a/b" and gives "b"; without it the same input
        // gives an empty name.
        if (ind == path.length() - 1 && ignoreEndSlash) {
            return getFileName(path.substring(0, path.length() - 1), ignoreEndSlash);
        }
        return path.substring(ind + 1);
    }

    public static boolean createDirectory(String dirname) {
        return createDirectory(dirname, false);
    }

    public static String getMimeType(String url) {
        String type = null;
        // The extension is taken from the URL's last segment and looked up in the platform's MIME
        // table.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // A ".jpg" file is reported as "image/jpg" instead of the table's "image/jpeg";
            // copyFile and openOutputStream pass this value when creating SAF documents.
            if ("jpg".equals(extension) && "image/jpeg".equals(type)) {
                type = "image/jpg";
            }
        }
        return type;
    }

    public static final boolean isExistingDirectory(String dirname) {
        // False for null, empty or missing paths, and for a path that names a plain file.
        if (!pathExists(dirname)) {
            return false;
        }
        return new File(dirname).isDirectory();
    }

    public static boolean pathExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return fileExists(new File(path));
    }

    public static boolean createDirectory(String dirname, boolean forced) {
        File dir = new File(dirname);
        // A plain file sitting at the wanted path blocks creation unless forced is set, in which
        // case it is deleted first.
        if (pathExists(dirname) && !isExistingDirectory(dirname)) {
            if (forced) {
                delete(dir);
            } else {
                return false;
            }
        }
        try {
            dir.mkdirs();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The result is whether the path exists afterwards, so a directory that was already there
        // also gives true.
        return fileExists(dir);
    }

    public static void writeTextFile(Context context, String text, String filename) {
        OutputStreamWriter writer = null;
        try {
            // getFileStreamPath resolves the name inside the app's private files folder, the same
            // place readTextFile and deleteInternalFile use.
            File file = context.getFileStreamPath(filename);
            if (file.exists()) {
                // The old file is removed first so the new text fully replaces it.
                file.delete();
            }
            // OutputStreamWriter without a charset uses the platform default encoding;
            // readTextFile reads back with the same default.
            writer = new OutputStreamWriter(new FileOutputStream(file));
            writer.write(text);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            // Write errors are swallowed, so a caller can't tell a failed write from a good one.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable throwable) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
    }

    public static String readTextFile(Context context, String filename, long sizeLimit) {
        BufferedReader reader = null;
        try {
            File file = context.getFileStreamPath(filename);
            // A sizeLimit of zero or less means no limit; a missing file or one over the limit
            // gives null.
            if (file.exists() && (sizeLimit <= 0 || file.length() <= sizeLimit)) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined with "\n" and no trailing newline, so a file ending in a
                    // newline or using "\r\n" line ends doesn't round-trip byte for byte; an empty
                    // file gives an empty string.
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(line);
                }
                String text = builder.toString();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                return text;
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        } catch (Throwable throwable) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
    }

    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        long length = file.length();
        // 2147483647 is Integer.MAX_VALUE, the largest length a Java array can have.
        if (length > 2147483647L) {
            System.out.println("file too big...");
            return null;
        }
        FileInputStream is = new FileInputStream(file);
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        // read may return fewer bytes than asked, so the loop keeps reading until the array is
        // full or the stream ends.
        while (offset < bytes.length) {
            int numRead = is.read(bytes, offset, bytes.length - offset);
            if (numRead < 0) {
                break;
            }
            offset += numRead;
        }
        // A stream that ends early, for example because the file shrank, is reported as an
        // IOException instead of returning a partly filled array.
        if (offset != bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        is.close();
        return bytes;
    }

    public static boolean copyPath(String from, String to) throws Exception {
        File src = new File(from);
        File target = new File(to);
        // A single file is copied straight to the target path; otherwise the target is treated as
        // a directory and the tree is mirrored into it.
        if (src.isFile()) {
            return copyFileDirect(src, target);
        }
        if (!target.exists()) {
            target.mkdirs();
        }
        File[] children = src.listFiles();
        // A source that can't be listed, including a missing one, gives false.
        if (children == null) {
            return false;
        }
        for (File file : children) {
            if (file.isFile()) {
                // The first child file that fails to copy stops the copy and gives false.
                if (!copyFileDirect(new File(file.getPath()), new File(to + "/" + file.getName()))) {
                    return false;
                }
            } else if (file.isDirectory()) {
                copyPath(file.getPath(), to + "/" + file.getName());
            }
        }
        return true;
    }

    public static boolean copyFileDirect(File src, File to) throws Exception {
        // Both streams are handed to copyChannel, which closes them when the copy completes.
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out = new FileOutputStream(to);
        return copyChannel(in, out);
    }

    // Copies in chunks of at most 2 MB, then closes both channels and streams.
    @TargetApi(21)
    public static boolean copyChannel(FileInputStream in, FileOutputStream out) throws Exception {
        FileChannel sourceFc = in.getChannel();
        FileChannel destFc = out.getChannel();
        // 2,097,152 bytes is 2 MB; a 5 MB file is copied as 2 MB, 2 MB and then the remaining 1
        // MB.
        int bufferSize = 2097152;
        // The loop ends when the source channel's position reaches its size, so an empty file
        // copies nothing and still gives true.
        while (sourceFc.position() != sourceFc.size()) {
            if (sourceFc.size() - sourceFc.position() < bufferSize) {
                bufferSize = (int) (sourceFc.size() - sourceFc.position());
            } else {
                bufferSize = 2097152;
            }
            ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
            sourceFc.read(buffer);
            ((Buffer) buffer).flip();
            destFc.write(buffer);
            // force(false) pushes each chunk's content to storage without its metadata before the
            // next chunk is read.
            destFc.force(false);
        }
        // Every channel and stream is closed here, so callers must not reuse in or out after this
        // returns.
        sourceFc.close();
        destFc.close();
        in.close();
        out.close();
        return true;
    }

    @TargetApi(16)
    public static void putImageDimensions(ContentValues values, int width, int height) {
        // Width and height are put into the MediaStore values only while
        // FeatureFlags.dimensionsEnabled is on; otherwise values is left unchanged.
        if (FeatureFlags.dimensionsEnabled) {
            values.put("width", Integer.valueOf(width));
            values.put("height", Integer.valueOf(height));
        }
    }

    public static boolean isTreeUri(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths.size() >= 2 && "tree".equals(paths.get(0));
    }

    @TargetApi(21)
    public static Uri toSafDocumentUri(String path) {
        // This needs a tree URI already saved through saveTreeUri; the tree's root document id
        // gets the path's part below the storage root appended to it.
        String rootUri = ConfigManager.getInstance().getTreeUri();
        String id = DocumentsContract.getTreeDocumentId(Uri.parse(rootUri));
        // For a path of storageRoot + "/DCIM/Camera" the document id becomes the tree id followed
        // by "/DCIM/Camera".
        return DocumentsContract.buildDocumentUriUsingTree(Uri.parse(rootUri), id + getRelativePath(path));
    }

    public static String getRelativePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // indexOf(path) is 0, so this cuts off as many leading characters as storageRoot has;
            // StorageHelper.storageRoot must not be null here.
            return path.substring(path.indexOf(path) + StorageHelper.storageRoot.length());
        }
        return null;
    }

    public static boolean isSafPath(String path) {
        // With custom storage off, no path is sent through SAF, whatever its prefix.
        if (!ConfigManager.getInstance().isCustomStorage()) {
            return false;
        }
        String storageRoot = StorageHelper.storageRoot;
        // startsWith implies indexOf >= 0, so in effect any path containing the storage root
        // counts as a SAF path.
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(storageRoot) && (path.startsWith(storageRoot) || path.indexOf(storageRoot) >= 0);
    }

    @TargetApi(21)
    public static DocumentFile getDocumentFile(Context context, String path) {
        // The document is looked up from the path alone, so it may not exist; copyFile and
        // openOutputStream check exists before using it.
        Uri uri = toSafDocumentUri(path);
        return DocumentFile.fromSingleUri(context, uri);
    }

    // A tree whose document id has no ':' part and is not "primary" is treated as external.
    @TargetApi(21)
    public static boolean isExternalTreeUri(Uri uri) {
        if (isTreeUri(uri)) {
            String docId = DocumentsContract.getTreeDocumentId(uri);
            // An id like "primary:DCIM" splits into two parts and is not external; only an id with
            // no colon and not named "primary" is.
            String[] parts = docId.split(":");
            if (parts.length == 1 && !"primary".equalsIgnoreCase(parts[0])) {
                return true;
            }
        }
        return false;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            try {
                // The row is looked up by its file path in the _data column; only its _id is
                // fetched.
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                    } catch (Exception e) {
                        return null;
                    }
                }
                // When no row matches, or the query throws, a new MediaStore row is inserted for
                // the file; the cursor is closed in finally on every return.
                return insertImageUri(context, imageFile, filePath);
            } catch (Exception e) {
                return insertImageUri(context, imageFile, filePath);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static Uri insertImageUri(Context context, File imageFile, String filePath) {
        // No row is made for a missing file, and an insert that throws gives null as well.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            try {
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception exception) {
                return null;
            }
        }
        return null;
    }

    @TargetApi(21)
    public static boolean copyFile(Context context, String from, String to) throws Exception {
        FileOutputStream out;
        ContentResolver resolver = context.getContentResolver();
        File targetFile = new File(to);
        // On a custom-storage target the document is reopened if it exists, or else created in the
        // parent's document with a MIME type guessed from the name.
        if (isSafPath(to)) {
            DocumentFile documentFile = getDocumentFile(context, to);
            if (!documentFile.exists()) {
                Uri docUri = createSafDocument(context, toSafDocumentUri(targetFile.getParent()), getMimeType(to), targetFile.getName());
                out = (FileOutputStream) resolver.openOutputStream(docUri);
            } else {
                Uri uri = documentFile.getUri();
                out = (FileOutputStream) resolver.openOutputStream(uri);
            }
        } else {
            // Outside custom storage the target file is created first and then opened, which
            // truncates any old content.
            targetFile.createNewFile();
            out = new FileOutputStream(to);
        }
        // The source is opened through SAF when it lies under the custom root, so either end can
        // be a document.
        FileInputStream in = isSafPath(from) ? (FileInputStream) resolver.openInputStream(toSafDocumentUri(from)) : new FileInputStream(from);
        return copyChannel(in, out);
    }

    @TargetApi(21)
    public static boolean copyDir(Context context, String from, String to) throws Exception {
        File src = new File(from);
        // A single file goes straight to copyFile; otherwise the target directory is made through
        // SAF or mkdirs before the children are copied.
        if (src.isFile()) {
            return copyFile(context, from, to);
        }
        File targetFile = new File(to);
        if (!targetFile.exists()) {
            if (isSafPath(to)) {
                Uri uri = toSafDocumentUri(targetFile.getParent());
                // getFileName with ignoreEndSlash keeps a trailing "/" on to from giving an empty
                // directory name.
                String name = getFileName(to, true);
                createSafDirectory(context, uri, name);
            } else {
                ensureDir(new File(to));
            }
        }
        File[] children = src.listFiles();
        // A source that can't be listed gives false; otherwise child files and subdirectories are
        // copied one by one, stopping at the first failing file.
        if (children != null) {
            for (File file : children) {
                if (file.isFile()) {
                    File dest = new File(to, file.getName());
                    if (!copyFile(context, file.getAbsolutePath(), dest.getAbsolutePath())) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    File dest = new File(to, file.getName());
                    copyDir(context, file.getAbsolutePath(), dest.getAbsolutePath());
                }
            }
            return true;
        }
        return false;
    }

    @TargetApi(21)
    public static Uri createSafDocument(Context context, Uri uri, String mimeType, String displayName) {
        try {
            // A FileNotFoundException from the provider gives null; other exceptions go to the
            // caller.
            return DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @TargetApi(21)
    public static Uri createSafDirectory(Context context, Uri uri, String displayName) {
        try {
            // "vnd.android.document/directory" is the Storage Access Framework MIME type that
            // makes the new document a directory.
            return DocumentsContract.createDocument(context.getContentResolver(), uri, "vnd.android.document/directory", displayName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri toUri(String filePath) {
        File file = new File(filePath);
        if (isSafPath(filePath)) {
            return toSafDocumentUri(filePath);
        }
        return Uri.fromFile(file);
    }

    public static void deleteInternalFile(Context context, String filename) {
        try {
            // The name is resolved in the app's private files folder; a missing file or any error
            // is ignored.
            File file = context.getFileStreamPath(filename);
            if (!file.exists()) {
                return;
            }
            file.delete();
        } catch (Exception e) {
        }
    }

    public static int getStorageLevel() {
        String storageRoot = StorageHelper.storageRoot;
        // With custom storage, the value StorageHelper.getFileSize gives for the root is compared
        // with 5 MB (5,242,880 bytes): 2 at or below it, 3 above it.
        if (storageRoot != null && ConfigManager.getInstance().isCustomStorage()) {
            long fileSize = StorageHelper.getFileSize(storageRoot);
            if (fileSize <= 5242880) {
                return 2;
            }
            return 3;
        }
        long size = getAvailableBytes();
        // Without custom storage the free space is checked: 3 from 5 MB up, and 1 below it, which
        // includes the negative error codes of getAvailableBytes.
        return size >= 5242880 ? 3 : 1;
    }

    public static void clearAppDataDir(Context context) {
        try {
            // getAppDataDir creates the folder if needed, and the folder is then handed to
            // FileCleaner; errors are ignored.
            File dir = getAppDataDir(context);
            if (dir.exists()) {
                FileCleaner.clean(dir);
            }
        } catch (Exception e) {
        }
    }

    public static FileOutputStream openOutputStream(Context context, String path) throws Exception {
        FileOutputStream outputStream = null;
        String treeUri = ConfigManager.getInstance().getTreeUri();
        // Unlike ensureDirectory and deleteFile, this takes the SAF route for every custom-storage
        // path, even when the scoped-storage flag is off.
        if (isSafPath(path)) {
            if (TextUtils.isEmpty(treeUri)) {
                throw new NoPermissionException();
            }
            ContentResolver resolver = context.getContentResolver();
            DocumentFile documentFile = getDocumentFile(context, path);
            // A missing document is created in its parent's document with the MIME type from
            // getMimeType; an existing one is opened as it is.
            if (!documentFile.exists()) {
                File dest = new File(path);
                Uri documentUri = toSafDocumentUri(dest.getParent());
                String mime = getMimeType(path);
                Uri docUri = createSafDocument(context, documentUri, mime, dest.getName());
                outputStream = (FileOutputStream) resolver.openOutputStream(docUri);
            } else {
                outputStream = (FileOutputStream) resolver.openOutputStream(documentFile.getUri());
            }
        } else {
            outputStream = new FileOutputStream(path);
        }
        return outputStream;
    }

    public static boolean copyPathWithSaf(Context context, String from, String to) throws Exception {
        // SAF copying is used when the scoped-storage flag is on and either end is under the
        // custom root, and a failed copyDir is reported as NoPermissionException.
        if (FeatureFlags.scopedStorageEnabled && (isSafPath(from) || isSafPath(to))) {
            if (TextUtils.isEmpty(ConfigManager.getInstance().getTreeUri())) {
                throw new NoPermissionException();
            } else if (!copyDir(context, from, to)) {
                throw new NoPermissionException();
            } else {
                return true;
            }
        }
        // Otherwise the copy goes through plain File access.
        return copyPath(from, to);
    }

    /** Writes the picture to path (JPEG, or PNG for a .png path); a file already there is kept unless overwrite. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, boolean makeDirs, boolean overwrite, int quality) {
        // A null path, or an existing file without overwrite, gives false before anything is
        // written.
        if (path == null || (!overwrite && new File(path).exists())) {
            return false;
        }
        return UriPathResolver.saveBitmap(context, bitmap, path, makeDirs, quality);
    }

    /** Saves a copy of the picture in the camera folder and adds it to the gallery: the copy's path, null when it can't be written. */
    public static String insertToGallery(Context context, Bitmap bitmap, boolean png) {
        // The file name comes from newImageFilePath, so it lands in the custom or default camera
        // folder with a free IMG_<timestamp>_<n> name.
        String path = newImageFilePath(context, png ? ".png" : ".jpg");
        // The picture is written at quality 100 with folder creation on, and a failed write gives
        // null.
        if (path == null || !UriPathResolver.saveBitmap(context, bitmap, path, true, 100)) {
            return null;
        }
        // The MediaStore insert result is not checked, so the path is returned even if the gallery
        // row couldn't be made.
        insertImageUri(context, new File(path), path);
        return path;
    }
}
