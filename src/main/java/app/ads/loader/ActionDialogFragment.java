/*
 * Declares what a host supplies to the ad loader: showing an action dialog with collect, reward
 * and share hooks, loading and saving images, checking bitmaps, binding text and download records,
 * and opening URLs. What each call does depends on the class that implements it.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import app.ui.model.DownloadRecord;

public interface ActionDialogFragment {

    int getSelectIndex();

    void loadFile(Context context, File file, int first, int second, int third);

    void setCancelable(boolean cancelable);

    void setLevel(int level);

    void bindView(Context context, TextView textView);

    String saveBitmap(Context context, Bitmap bitmap, boolean showToast);

    boolean showActionDialog(Activity context, FragmentManager fragmentManager, boolean gotoCollect,
                             boolean reward, Runnable runnable, View.OnClickListener onShareListener);

    boolean isBitmapValid(Bitmap bitmap);

    void bindDownload(Context context, String path, String source, DownloadRecord record, String fileName);

    void handleUrl(Context context, String url);
}
