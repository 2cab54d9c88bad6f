/*
 * Shows an error page whose retry goes through a shared ProgressCallback: startLoad shows the
 * circular progress bar, reuses or creates the callback, and hands it the activity. Whichever
 * callback outcome arrives hides the bar, and on success or retry it then runs the caller-supplied
 * retryAction. Goods-loading results, good or failed, also hide the bar and close the album popup
 * if it is showing. A static timestamp shared by every instance backs the one-second click
 * throttle in Builder.
 */
package app.config.loader;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import cn.selvorix.R;
import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

import sugar.LoadingFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.paging.BaseFragment;
import app.link.route.deeplink.StringDecoder;
import app.core.main.util.ad.ProgressCallback;
import app.util.ToastUtil;
import app.config.main.fragment.loader.listener.GoodsLoadListener;
import app.gallery.picker.AlbumBucketPopup;
import app.ads.splash.NameValue;

public final class ErrorPageFragment extends BaseFragment implements GoodsLoadListener {
    public int requestCode;
    public String pageUrl;
    public Function0<Unit> retryAction;
    public boolean isLoaded;
    public ProgressCallback progressCallback;
    /**
     * Static, so every fragment and Builder share one throttle clock; it starts at 0, so the first
     * check compares against the epoch and is not throttled.
     */
    public static long lastClickTime;

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    /** The page: its progress bar over it. */
    @Override
    public void onInit(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.config_error_page);
    }

    public final Function0<Unit> getRetryAction() {
        return retryAction;
    }

    public static final class Builder {
        public Builder() {
        }

        public static final boolean isThrottled(Builder builder) {
            return builder.checkThrottle();
        }

        /** Returns true when the previous call was at most one second ago, and records this call's time. */
        public final boolean checkThrottle() {
            long currentTime = System.currentTimeMillis();
            // Example: checks at 5000 ms then 5800 ms give 800 <= 1000, so true; the stored time
            // moves even on throttled calls, so a further check at 6700 ms is also throttled (900
            // since 5800).
            boolean isFastClick = currentTime - ErrorPageFragment.getLastClickTime() <= 1000;
            ErrorPageFragment.setLastClickTime(currentTime);
            return isFastClick;
        }

        /**
         * Only delegates to the no-argument constructor; the marker is ignored.
         */
        public Builder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onGoodsReceived(List<VipGoods> goodsList) {
        // The view is null once the fragment's view is gone, so the lookup is guarded and the hide
        // is skipped.
        View view = getView();
        LoadingFrameLayout progressBar = (LoadingFrameLayout) (view == null ? null : view.findViewById(R.id.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        if (AlbumBucketPopup.instance.isShowing()) {
            AlbumBucketPopup.instance.dismiss();
        }
    }

    public final void setRetryAction(Function0<Unit> retryAction) {
        this.retryAction = retryAction;
    }

    @Override
    public void onLoadFailed() {
        View view = getView();
        LoadingFrameLayout progressBar = (LoadingFrameLayout) (view == null ? null : view.findViewById(R.id.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        if (AlbumBucketPopup.instance.isShowing()) {
            AlbumBucketPopup.instance.dismiss();
        }
    }

    /** Shows the progress bar, then hands the activity to the shared callback and runs the retry action on its result. */
    public final void startLoad() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = getView();
        ((LoadingFrameLayout) (view == null ? null : view.findViewById(R.id.circle_progress_bar))).show();
        // Created at most once and kept in the field, so later startLoad calls reuse the same
        // callback instance.
        ProgressCallback progressCallback = this.progressCallback;
        if (progressCallback == null) {
            progressCallback = new ProgressCallback();
        }
        this.progressCallback = progressCallback;
        progressCallback.show(activity, new ProgressCallback.AdCallback() {
            @Override
            public void onSuccess(NameValue config) {
                // Callbacks may arrive after the fragment's view is destroyed, hence the
                // null-guarded lookup.
                View view = ErrorPageFragment.this.getView();
                LoadingFrameLayout progressBar = (LoadingFrameLayout) (view == null ? null : view.findViewById(R.id.circle_progress_bar));
                if (progressBar != null) {
                    progressBar.hide();
                }
                // Read at callback time, not captured when startLoad ran, so a later
                // setRetryAction takes effect; when null nothing runs but the toast still shows.
                Function0<Unit> retryAction = ErrorPageFragment.this.getRetryAction();
                if (retryAction != null) {
                    retryAction.invoke();
                }
                ToastUtil.show(activity, R.string.ab1);
            }

            @Override
            public void onComplete() {
                // Only hides the bar; the retry action is not run on this path.
                View view = ErrorPageFragment.this.getView();
                LoadingFrameLayout progressBar = (LoadingFrameLayout) (view == null ? null : view.findViewById(R.id.circle_progress_bar));
                if (progressBar != null) {
                    progressBar.hide();
                }
            }

            @Override
            public void onRetry() {
                View view = ErrorPageFragment.this.getView();
                LoadingFrameLayout progressBar = (LoadingFrameLayout) (view == null ? null : view.findViewById(R.id.circle_progress_bar));
                if (progressBar != null) {
                    progressBar.hide();
                }
                // Same as onSuccess but without the toast.
                Function0<Unit> retryAction = ErrorPageFragment.this.getRetryAction();
                if (retryAction != null) {
                    retryAction.invoke();
                }
            }
        });
        // Passes pageUrl under a fixed encoded key, after show has already been called on the
        // callback.
        progressCallback.setParam(StringDecoder.decode("Ew9ONB8FNU0nFA=="), this.pageUrl);
    }
}
