/*
 * Builds the update prompt as a CommonDialog with a title, a message, a positive button and an
 * image loaded asynchronously from info.imageUrl. The last dialog built is kept in a static field
 * so that the static handler can drive it from messages: what 666 sets its progress from the "num"
 * extra, and what 250 dismisses it. Both image load success and image load failure are reported to
 * StatsReporter, with 1 or 0 as the last bundle argument.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.filecache.EventBundles;
import app.filecache.StatsReporter;
import app.imageload2.ImageLoader;
import app.pkginfo.AppInfo;
import app.activity.prompt.UpdateChecker;

@SuppressLint("LongLogTag")
public class ImageDialog extends DialogPresenter {
    /**
     * Overwritten by every createDialog call, so handler messages always target the most recently
     * built dialog.
     */
    public static CommonDialog currentDialog;
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 666) {
                // Both message kinds are ignored when no dialog has been built yet.
                if (ImageDialog.getCurrentDialog() != null) {
                    int num = msg.getData().getInt("num");
                    ImageDialog.getCurrentDialog().setProgress(num);
                }
            }
            if (msg.what == 250) {
                if (getCurrentDialog() != null) {
                    getCurrentDialog().dismiss();
                }
            }
        }
    };
    
    public ImageDialog(boolean animationEnable, boolean keepFront) {
        super(animationEnable, keepFront);
    }

    public static CommonDialog getCurrentDialog(){
        return currentDialog;
    }


    @Override public Dialog createDialog(final Activity activity, final AppInfo info) {
        final Context context = activity.getApplicationContext();
        //加载的布局
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(info.title);
        dialog.setContent(info.message);
        dialog.setPositiveButton(info.positiveText, true, createNegativeListener(context));
        final ImageView image = dialog.getImageView();

        currentDialog = dialog;

        Drawable placeholder =
            UpdateChecker.getInstance().getConfig().getPlaceholder(context);
        // With no placeholder configured, the dialog keeps its default background.
        if (placeholder != null) {
            dialog.setBackground(placeholder);
        }
        ImageLoader imageLoader =
            UpdateChecker.getInstance().getConfig().getImageLoader();
        // Without an ImageLoader the image view is left as it is, and no image statistic is
        // reported.
        if (imageLoader != null) {
            imageLoader.load(activity, info.imageUrl, new ImageLoader.LoadCallback() {
                @Override public void onLoaded(final Bitmap bitmap) {
                    // The bitmap is applied through runOnUiThread, so the view changes happen on
                    // the main thread whichever thread the loader calls back on.
                    activity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            StatsReporter.report(67305333,
                                EventBundles.imageBundle(getDialogContext(), info.imageUrl, 1), true);
                            image.setImageBitmap(bitmap);
                            image.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override public void onError(String path) {
                    StatsReporter.report(67305333,
                            EventBundles.imageBundle(getDialogContext(), info.imageUrl, 0), true);
                }
            });
        }

        // The display is recorded as soon as the dialog is built, before the image has loaded and
        // before the caller shows the dialog.
        info.recordShown();
        return dialog;
    }
}
