package app.gallery.ui.picker.select;

import android.content.Context;
import android.os.Handler;

/** What the gallery does with a picked or saved photo: share it, open it, show the follow-up dialogs. */
public interface GalleryOperation {
    void showOptions(Context context, String message);

    void shareLink(Context context, String link, String actionName, int position);

    void showInputDialog(Context context, String title, Handler handler);

    void setSuccessMessage(Context context, String message);

    void openPicture(Context context, String path);

    void dismissSuccess(Context context);

    void sendToList(Context context, String link);

    void showActionDialog(Context context, String path, Handler handler);
}
