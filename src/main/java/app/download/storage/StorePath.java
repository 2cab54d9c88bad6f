/*
 * Works out where downloaded resources live and what each file is called. getStorePath computes a
 * root once, saves it in default shared preferences and reuses it afterwards. getDownloadFilePath
 * adds a per-type folder to that root, and getDownloadFileName adds a per-type extension to a
 * material id, so together they give the full target path.
 */
package app.download.storage;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import app.camera.util.MediaFileUtils;

public class StorePath {

    // Maps a resource type id to its download folder under the store path.
    public static String getDownloadFilePath(Context context, int type) {
        // Always starts from getStorePath, so the root directory exists before the subfolder is
        // appended; the subfolder itself is not created here.
        String path = getStorePath(context) + File.separator;
        switch (type) {
            case 200000:
                path += "picku_filter";
                break;
            case 100000:
                path += "picku_puzzle_bg";
                break;
            case 1000000:
                path += "picku_status";
                break;
            case 800000:
                path += "picku_cut";
                break;
            case 900000:
                path += "picku_sticker";
                break;
            case 700000:
                path += "picku_story_template";
                break;
            case 1500000:
                path += "picku_frame";
                break;
            case 1100000:
                path += "picku_face_swap";
                break;
            case 1600000:
            // These three type ids share one folder, though getDownloadFileName gives them
            // different extensions.
            case 1610000:
            case 1620000:
                path += "picku_spiral";
                break;
            case 1630000:
                path += "picku_pose";
                break;
            case 1640000:
                path += "picku_music";
                break;
            // Any unlisted type id lands in the same folder as 800000.
            default:
                path += "picku_cut";
                break;
        }
        return path;
    }

    public static String getRootPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("key_store_res_root_path", "");
    }

    public static void setRootPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("key_store_res_root_path", path)
                .apply();
    }

    public synchronized static String getStorePath(Context context) {
        String path = getRootPath(context);
        // Empty means no root has been saved yet; once one is saved, it is returned without
        // checking storage state again.
        if ("".equals(path)) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // Only mounted, non-removable external storage is used; otherwise the app's
                // internal files directory is the fallback.
                if (!Environment.isExternalStorageRemovable()) {
                    File rootDir = context.getExternalFilesDir(null);
                    if (rootDir != null) {
                        path = rootDir.getPath();
                    }
                }
            }

            if ("".equals(path)) {
                path = context.getFilesDir().getPath();
            }

            path += (File.separator + "store");
            // Saving the root makes later calls reuse it even if storage availability changes.
            setRootPath(context, path);
        }

        // Runs on every call, so the directory is recreated if it was removed.
        if (!MediaFileUtils.pathExists(path)) {
            MediaFileUtils.createDirectory(path);
        }
        return path;
    }

    // Picks the file extension by resource type id.
    public static String getDownloadFileName(String materialId, int type) {
        // Example: id "abc" with type 700000 gives "abc.zip"; any type not listed below keeps
        // ".img".
        String suffix = ".img";
        if (type == 1100000
                || type == 200000
                || type == 1500000
                || type == 1600000
                || type == 1630000
                || type == 1640000) {
            suffix = ".7z";
        } else if(type == 700000){
            suffix = ".zip";
        }else if(type == 1610000 || type == 1620000){
            suffix = ".png";
        }
        return materialId + suffix;
    }
}
