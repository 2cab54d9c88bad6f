/*
 * Copies a picture under a new name in the same folder, and on success notifies a change and runs
 * the media scanner on the new file. The scanner's completion is relayed to the optional
 * ScanCallback. The data path is copyWithName, then scanFiles, then scanListener, then callback.
 * The context set by the constructor is used for the copy, while the scan uses the
 * application-wide context. Static helpers also build display strings for a picture and start a
 * chooser for it.
 */
package app.gallery.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.bramerel.edit.free.CameraApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import editor.base.data.DataManager;
import app.gallery.ui.picker.select.Picture;
import app.gallery.picker.MediaQueryUtils;
import app.camera.util.LocaleHelper;
import app.camera.util.MediaFileUtils;

public class MediaFileHelper {
    /**
     * Assigned directly by callers; while it is null, scan completions are dropped.
     */
    public ScanCallback callback = null;
    public Context context = null;

    public interface ScanCallback {
        void onScanFinished();
    }

    public MediaFileHelper(Context context2) {
        setContext(context2);
    }

    /**
     * Returns title, formatted date, "width*height", size in whole KB and folder name, in that
     * order, or an empty list when DataManager has no picture for the path. Size uses integer
     * division, so 1536 bytes gives "1KB".
     */
    public static ArrayList<String> getPictureInfo(Context context2, String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        Picture pictureByPath = DataManager.getInstance().getPictureByPath(str);
        if (pictureByPath != null) {
            arrayList.add(pictureByPath.getTitle());
            arrayList.add(new SimpleDateFormat("MMM dd, yyyy", LocaleHelper.getLocale()).format(pictureByPath.getDate()));
            arrayList.add(pictureByPath.getWidth() + "*" + pictureByPath.getHeight());
            arrayList.add((pictureByPath.getSize() / 1024) + "KB");
            arrayList.add(pictureByPath.getFolderName());
        }
        return arrayList;
    }

    public void setContext(Context context2) {
        this.context = context2;
    }

    /**
     * Returns false without copying when the source has no "/" or the new name is empty. For
     * example, "/sdcard/DCIM/a.jpg" with "b" targets "/sdcard/DCIM/b.jpg", while "b.png" contains
     * a dot and is used as given.
     */
    public final boolean copyWithName(String str, String str2) {
        String str3;
        int lastIndexOf = str.lastIndexOf("/");
        boolean z = false;
        if (lastIndexOf == -1 || str2.isEmpty()) {
            return false;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // The target stays in the source's folder; a name without an extension gets ".jpg".
        String substring = str.substring(0, lastIndexOf + 1);
        if (str2.indexOf(".") != -1) {
            str3 = substring + str2;
        } else {
            str3 = substring + str2 + ".jpg";
        }
        arrayList.add(str3);
        // An exception thrown by copyFile leaves z false, so the method reports failure and skips
        // notification and scanning.
        try {
            z = MediaFileUtils.copyFile(this.context, str, str3);
            if (z) {
                z = MediaFileUtils.preserveExif(this.context, str);
            }
        } catch (Exception unused) {
        }
        if (z) {
            // The change notification gets the source path, while the scanner gets the new target
            // path.
            MediaQueryUtils.notifyChange(this.context, str);
            scanFiles(arrayList);
        }
        return z;
    }

    public final void scanFiles(ArrayList<String> arrayList) {
        // With an empty list the scan is skipped, so the callback never fires.
        if (arrayList.size() > 0) {
            MediaScannerConnection.scanFile(CameraApp.getGlobalContext(), (String[]) arrayList.toArray(new String[arrayList.size()]), null, this.scanListener);
        }
    }

    /**
     * The scanner calls this once for each scanned path; copyWithName passes one path, so a
     * successful copy produces one onScanFinished.
     */
    public MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {
        public void onScanCompleted(String str, Uri uri) {
            if (MediaFileHelper.this.callback != null) {
                MediaFileHelper.this.callback.onScanFinished();
            }
        }
    };

    public static void sharePicture(Picture picture, Activity activity, int i) {
        // Builds the content URI by appending the picture's media id to the external images
        // collection URI.
        Uri build = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(picture.getMediaId() + "").build();
        // Asks for an ATTACH_DATA handler for the picture's URI and MIME type; the chooser title
        // comes from string resource i.
        Intent addFlags = new Intent("android.intent.action.ATTACH_DATA").setDataAndType(build, picture.getMimeType()).addFlags(1);
        addFlags.putExtra("mimeType", addFlags.getType());
        activity.startActivity(Intent.createChooser(addFlags, activity.getString(i)));
    }

    /**
     * Behaves exactly like copyWithName, including its false cases.
     */
    public boolean saveCopy(String str, String str2) {
        return copyWithName(str, str2);
    }
}
