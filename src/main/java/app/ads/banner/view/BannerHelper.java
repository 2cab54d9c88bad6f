/*
 * Static helpers pick the banner grid and layout class from one check, whether either photo app is
 * installed: five columns, taller items and BannerLayoutV2 if so, otherwise four columns and
 * Builder. An instance wraps a fragment and holds top padding, top margin and a background
 * resource. It writes them onto the fragment's root view only when applyStyle is called after the
 * setters.
 */
package app.ads.banner.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.link.route.deeplink.CrossAppHelper;
import app.home.main.feed.ui.banner.template.views.BannerLayoutV2;
import app.home.main.feed.ui.banner.template.views.Builder;

public final class BannerHelper {

    public static final int getColumnCount() {
        if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI)) {
            return 5;
        }
        return 4;
    }

    public static final int getItemHeight() {
        // getColumnCount only returns 4 or 5, so an installed photo app gives 48 and its absence
        // 40.
        return getColumnCount() == 4 ? 40 : 48;
    }

    /**
     * True exactly when getLayoutType returns 1.
     */
    public static final boolean isLegacyLayout() {
        return !CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI);
    }

    public static final HomeBannerLayout createBannerLayout(Context context) {
        // Mask 6 sets the default bits for attrs and defStyleAttr, so the null and 0 passed here
        // are replaced by defaults.
        return getLayoutType() == 2 ? new BannerLayoutV2(context, null, 0, 6, null)
                : new Builder(context, null, 0, 6, null);
    }

    public static final int getLayoutType() {
        if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.NIPAI, CrossAppHelper.PhotoApp.HUAHAI)) {
            return 2;
        }
        return 1;
    }

    // The home page's style: its top padding and margin (the status bar's room in some flavours) and background.
    public final Fragment fragment;
    public int padding;
    public int margin;
    public int backgroundRes;

    public BannerHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static BannerHelper create(Fragment fragment) {
        return new BannerHelper(fragment);
    }

    public final void setPadding(int padding) {
        this.padding = padding;
    }

    public final void setMargin(int margin) {
        this.margin = margin;
    }

    public final void setBackground(int colorRes) {
        this.backgroundRes = colorRes;
    }

    public final void applyStyle() {
        View view = fragment.getView();
        // Before the fragment has created its view, or after it is destroyed, nothing is applied.
        if (view == null) return;
        // Only the top padding is replaced; the other sides keep their current values.
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        // The top margin is set only when the layout params support margins.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
        }
        // Padding and margin are applied even when 0, but a background of 0 means unset and leaves
        // the current background.
        if (backgroundRes != 0) view.setBackgroundResource(backgroundRes);
    }
}
