package ads.fullscreen;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ad.callback.AdCallback;
import ad.callback.AdCloseListener;

/**
 * Base class of all helpers.
 * <p>
 * Every hook does nothing by default; the intercepting hooks hand back
 * the value they were given.
 */
abstract public class LambdaBase
{
    /**
     * @param ad The host ad object.
     * @param atPage May be null.
     */
    public void onBeforeShow(@NonNull NativeAdView ad, @Nullable String atPage) {}

    /**
     * @param ad The host ad object.
     * @param callback The ad callback last given to the ad.
     * @param atPage May be null.
     * @return The callback to use; by default the one passed in.
     */
    @CheckResult
    public @Nullable AdCallback onInterceptCallback(
            @NonNull NativeAdView      ad,
            @Nullable AdCallback       callback,
            @Nullable String           atPage)
    { return callback; }

    /**
     * @param ad The host ad object.
     * @param atPage May be null.
     */
    public void onAfterShow(@NonNull NativeAdView ad, @Nullable String atPage) {}

    /**
     * @param ad The host ad object.
     * @param closeListener The current close listener.
     * @param atPage May be null.
     * @return The close listener to use; by default the one passed in.
     */
    @CheckResult
    public @Nullable AdCloseListener onInterceptClose(
        @NonNull NativeAdView ad,
        @Nullable AdCloseListener closeListener,
        @Nullable String           atPage) { return closeListener; }


    /**
     * @param ad The host ad object.
     * @param cont The container of the ad.
     * @param clickables Clickable views inside.
     */
    public void onViewsReady(@NonNull NativeAdView ad, @NonNull AdViewConfig cont,
                             @NonNull List<View> clickables) {}

    /**
     * @param ad The host ad object.
     * @param atPage May be null.
     */
    public void onDestroy(@NonNull NativeAdView ad, @Nullable String atPage) {}
}
