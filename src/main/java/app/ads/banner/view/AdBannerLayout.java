/*
 * An abstract ConstraintLayout base for ad banner views: subclasses supply the banner list, hiding
 * and resetting, while this class only stores three Kotlin function callbacks for clicks, page
 * selection and ad closing. Each callback is a public field with a getter and setter, and all
 * three start out null until a caller sets them. The constructors all funnel into the
 * three-argument one, including a Kotlin-style default-argument constructor.
 */
package app.ads.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ui.base.Banner2;
import app.link.route.deeplink.tag.BannerInfo;

public abstract class AdBannerLayout extends ConstraintLayout {
    public abstract void setBanners(List<BannerInfo> banners);

    public abstract void hideBanner();

    public abstract void resetBanner();

    public Function1<? super Banner2, Unit> clickBannerView;

    public final Function1<Banner2, Unit> getClickBannerView() {
        // The cast only narrows the wildcard generic type, which is erased at runtime, so it
        // cannot throw; it returns null while no listener is set.
        return (Function1<Banner2, Unit>) clickBannerView;
    }

    public final void setClickBannerView(
            Function1<? super Banner2, Unit> clickBannerView) {
        this.clickBannerView = clickBannerView;
    }

    /**
     * Takes an Integer, the selected Banner2 and another Integer; callers must null-check before
     * invoking.
     */
    public Function3<? super Integer, ? super Banner2, ? super Integer, Unit>
    onPageSelectedWithIndex;

    public final Function3<Integer, Banner2, Integer, Unit>
    getOnPageSelectedWithIndex() {
        return (Function3<Integer, Banner2, Integer, Unit>) onPageSelectedWithIndex;

    }

    public final void setOnPageSelectedWithIndex(
            Function3<? super Integer, ? super Banner2, ? super Integer, Unit> onPageSelectedWithIndex) {
        this.onPageSelectedWithIndex = onPageSelectedWithIndex;
    }

    /**
     * Receives the BannerInfo and an Integer when an ad is closed; null until set.
     */
    public Function2<? super BannerInfo, ? super Integer, Unit> adCloseClickListener;

    public final Function2<BannerInfo, Integer, Unit> getAdCloseClickListener() {
        return (Function2<BannerInfo, Integer, Unit>) adCloseClickListener;
    }

    public final void setAdCloseClickListener(Function2<? super BannerInfo, ? super Integer, Unit> adCloseClickListener) {
        this.adCloseClickListener = adCloseClickListener;
    }

    public AdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdBannerLayout(Context context, AttributeSet attrs) {
        // A view inflated from XML gets no default style attribute.
        this(context, attrs, 0);
    }

    // Default-argument constructor: mask bit 2 defaults attrs to null, bit 4 defaults defStyleAttr to 0.
    public AdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 6 passes null attrs and defStyleAttr 0, while mask 4 keeps the given
        // attrs and zeroes only the style; other bits are ignored.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }


}
