package app.picker.result;

import android.app.Activity;

/** What the share picker asks of the app: storage permission, and sharing a file to a target. */
public interface PickerCallback {
    boolean checkPermission(Activity activity);

    boolean share(String tempId, String path);
}
