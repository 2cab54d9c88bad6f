package ads.fullscreen;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import sdk.mediation.ads.callback.AdCallback;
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
    public void onBeforeShow(@NonNull AdEventDispatcher ad, @Nullable String atPage) {}

    /**
     * @param ad The host ad object.
     * @param callback The ad callback last given to the ad.
     * @param atPage May be null.
     * @return The callback to use; by default the one passed in.
     */
    @CheckResult
    public @Nullable AdCallback onInterceptCallback(
            @NonNull AdHost            ad,
            @Nullable AdCallback       callback,
            @Nullable String           atPage)
    { return callback; }

    /**
     * @param ad The host ad object.
     * @param atPage May be null.
     */
    public void onAfterShow(@NonNull AdEventDispatcher ad, @Nullable String atPage) {}

    /**
     * @param ad The host ad object.
     * @param closeListener The current close listener.
     * @param atPage May be null.
     * @return The close listener to use; by default the one passed in.
     */
    @CheckResult
    public @Nullable AdCloseListener onInterceptClose(
        @NonNull AdEventDispatcher ad,
        @Nullable AdCloseListener closeListener,
        @Nullable String           atPage) { return closeListener; }


    /**
     * @param ad The host ad object.
     * @param cont The container of the ad.
     * @param clickables Clickable views inside.
     */
    public void onViewsReady(@NonNull AdHost ad, @NonNull AdContainer cont,
                             @NonNull List<View> clickables) {}

    /**
     * @param ad The host ad object.
     * @param atPage May be null.
     */
    public void onDestroy(@NonNull AdEventDispatcher ad, @Nullable String atPage) {}
}
