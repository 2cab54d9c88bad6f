/*
 * Full-screen loading view that inflates its layout into itself, sizes a top spacer from the ad
 * state, and hosts a large ad in the ad container. The constructor resolves the style code from
 * functionType and builds the spacer-sizing runnable. It then posts that runnable to the spacer
 * and creates an AdEventDispatcher that sets adLoaded when the ad arrives. Call release() when the
 * view is discarded, so the pending runnable is cancelled and the dispatcher is destroyed.
 */
package app.tapposition.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.analytics3.AppUtils;

import app.ads.loader.StyleConfig;
import app.ads.loader.WatermarkHelper;
import com.camera.app.ui.ad.AdEventDispatcher;
import ads.interstitial.loader.AdPositionUtil;
import app.nativead.ui.AdConfigManager;
import cn.selvorix.R;

@SuppressLint("ViewConstructor")
public final class FullScreenLoadingView extends BaseConstraintView {

    /**
     * Set to true only by the dispatcher's onLoaded callback and stays false until then.
     */
    public boolean adLoaded = false;
    public final String functionType;
    public final int styleId;
    public final Handler handler;
    public Runnable topSpaceUpdater;
    public AdEventDispatcher adDispatcher;

    public FullScreenLoadingView(Context context, String functionType) {
        super(context, null, 0);
        this.functionType = functionType;
        this.styleId = StyleConfig.INSTANCE.getStyleCode(functionType);
        StyleConfig.INSTANCE.setStyleType(functionType);
        this.handler = new Handler(Looper.getMainLooper());
        // Passes true to getTopSpaceHeight when the user is VIP, no dispatcher exists, or the ad
        // has not loaded; only a loaded ad for a non-VIP user passes false.
        this.topSpaceUpdater = () -> {
            View space = findViewById(R.id.v_full_screen_top_space);
            if (space != null) {
                ViewGroup.LayoutParams lp = space.getLayoutParams();
                if (lp != null) {
                    lp.height = WatermarkHelper.instance.getTopSpaceHeight(
                            AppUtils.getContext(),
                            AdConfigManager.getInstance().isVip() || adDispatcher == null || adDispatcher.isLoaded() != true
                    );
                    space.setLayoutParams(lp);
                }
            }
        };
        LayoutInflater.from(context).inflate(R.layout.general_full_screen_loading_view, this);

        View spaceView = findViewById(R.id.v_full_screen_top_space);
        if (spaceView != null) {
            // post defers the runnable rather than running it inline, so it runs after the
            // constructor has assigned adDispatcher below.
            spaceView.post(topSpaceUpdater);
        }

        if (adDispatcher == null) {
            adDispatcher = new AdEventDispatcher(
                    AppUtils.getContext(),
                    styleId,
                    AdPositionUtil.getPositionId(styleId),
                    AdEventDispatcher.AdStyle.LARGE,
                    (FrameLayout) findViewById(R.id.fl_ad_container)
            );
            adDispatcher.setOnLoaded(() -> adLoaded = true);
        }
    }

    public final String getFunctionType() {
        return functionType;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void release() {
        View space = findViewById(R.id.v_full_screen_top_space);
        if (space != null) {
            // This removal must come before the field is nulled, since removeCallbacks needs the
            // same runnable instance that was posted.
            space.removeCallbacks(topSpaceUpdater);
        }
        topSpaceUpdater = null;
        handler.removeCallbacksAndMessages(null);

        if (adDispatcher != null) {
            adDispatcher.destroy();
        }
        adDispatcher = null;
    }
}
