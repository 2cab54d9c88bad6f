/*
 * Shows a loading dialog while a wallpaper downloads and reports the result to a DownloadListener.
 * showDownload stores the listener, shows the dialog, enqueues the request with a DownloadCallback
 * and starts the animation. The callback posts message 2 or 3 to this dialog's handler, and
 * handleMessage calls the listener and dismisses. dismiss clears queued messages and the listener,
 * so a result arriving after that is dropped.
 */
package app.wallpaper.pager.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import selvorix.AnimationView;

import app.link.route.deeplink.StringDecoder;
import app.wallpaper.ui.pager.home.BackPressHandler;
import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;
import cn.selvorix.R;

public class WallpaperDownloadDialog extends Dialog implements Handler.Callback {
    public DownloadListener listener;
    public WallPaperItem adEventCallback;
    public boolean animationSet = false;
    public AnimationView animationView;
    /**
     * The handler runs on the looper of the thread that builds the dialog, so results posted from
     * OkHttp's thread are handled there.
     */
    public final Handler handler = new Handler(this);

    public WallpaperDownloadDialog(@NonNull Context context) {
        super(context, R.style.WallpaperDialog);
        setCanceledOnTouchOutside(false);
    }

    public static Handler getHandler(WallpaperDownloadDialog dialog) {
        return dialog.handler;
    }

    @Override
    public void dismiss() {
        this.animationView.playAnimation();
        // Drops any result message still queued, so the listener is never called after dismissal.
        handler.removeCallbacksAndMessages(null);
        listener =null;
        super.dismiss();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Messages are ignored once the dialog is no longer showing.
        if (isShowing()) {
            switch (message.what) {
                case 2:
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    dismiss();
                    break;
                case 3:
                    if (listener != null) {
                        listener.onFailure();
                    }
                    dismiss();
                    break;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_wp_download);
        this.animationView = findViewById(R.id.downloading);
    }

    public void startDownload(final WallPaperItem callback) {
        // Each download uses a new OkHttpClient; enqueue delivers the result to DownloadCallback
        // on an OkHttp thread, not on the handler's thread.
        new Thread(() -> new OkHttpClient().newCall(new Request.Builder().url(callback.getUrl()).build()).enqueue(new DownloadCallback(this, callback))).start();
    }

    public final void updateAnimation() {
        // The animation is loaded once per dialog instance; later calls only resume it.
        if (this.animationSet) {
            this.animationView.resumeAnimation();
            return;
        }
        int loadingAnimationRes = BackPressHandler.INSTANCE.getSettings().getLoadingAnimationRes();
        this.animationView.setImageAssetsFolder(StringDecoder.decode("AARQOA=="));
        this.animationView.setAnimation(loadingAnimationRes);
        this.animationSet = true;
    }

    public boolean showDownload(WallPaperItem callback, DownloadListener listener) {
        // A null item, an empty or null URL, or a null listener returns false without showing
        // anything, so no callback will ever come.
        if (callback == null || TextUtils.isEmpty(callback.getUrl()) || listener == null) {
            return false;
        }
        this.listener = listener;
        this.adEventCallback = callback;
        show();
        startDownload(callback);
        // This runs after show() because show triggers onCreate, which assigns animationView.
        updateAnimation();
        return true;
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailure();
    }
}
