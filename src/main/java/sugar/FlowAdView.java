package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.fullscreen.NativeAdView;
import app.ads.callback3.AdIdResolver;

/**
 * An ad card in a list of pictures: the ad's title and a close mark that asks for the card's removal.
 */
public class FlowAdView extends FrameLayout {
    public final TextView titleView;
    public final TextView closeView;
    public NativeAdView nativeAdView;
    public int clickPosition;

    public FlowAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void setOnClickDeleteListener(AdIdResolver listener) {
        closeView.setOnClickListener(v -> listener.onResolved(clickPosition));
    }

    public void bindView(NativeAdView adView, int index) {
        nativeAdView = adView;
        clickPosition = index;
        titleView.setText(adView == null ? null : adView.getTitle());
    }

    public void setClickPosition(int position) {
        clickPosition = position;
    }
}
