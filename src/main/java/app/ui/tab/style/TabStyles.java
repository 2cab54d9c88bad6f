/*
 * Builds the indicator style for tabs, and switches colours and boldness on whether a specific
 * photo app is installed. getCurrentMode maps that check to mode 2 when the app is installed and
 * to 1 otherwise. createTabStyle feeds the mode into the colour helpers, so text and background
 * colours swap between d5 and s7.
 */
package app.ui.tab.style;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import u926u926u924u92a.u926u930u909u93eu930u930.u930u930u926u94du92au936u92a.u92au930u92au94du94du936_2;

import app.paging.ImageUtils;
import app.link.route.deeplink.CrossAppHelper;
import app.link.route.deeplink.StringDecoder;
import app.core.main.util.widget.indicator.AppConfig.Builder;

public final class TabStyles {
    // Default-argument bridge: bit 2 of the mask means "highlighted" was omitted
    public static Builder createTabStyle$default(Context context, boolean highlighted, int mask, Object obj) {
        if ((mask & 2) != 0) {
            highlighted = false;
        }
        return createTabStyle(context, highlighted);
    }

    public static final boolean isModeTwo(int mode) {
        return mode == 2;
    }

    public static final int getCurrentMode() {
        // The install check runs on every call, and createTabStyle calls this three times.
        return CrossAppHelper.isAppInstalled(CrossAppHelper.PhotoApp.NIPAI) ? 2 : 1;
    }

    public static final int getSelectedTextColor(Context context, int mode) {
        return ContextCompat.getColor(context, mode == 2 ? R.color.d5 : R.color.s7);
    }

    public static final int getTabBackgroundColor(Context context, int mode) {
        // Resolves to s7 only for mode 2 and to d5 otherwise, the reverse of getSelectedTextColor.
        return ContextCompat.getColor(context, mode != 1 && mode == 2 ? R.color.s7 : R.color.d5);
    }

    public static final Builder createTabStyle(Context context, boolean highlighted) {
        u92au930u92au94du94du936_2.तपउ्(context, StringDecoder.decode(""));
        Builder builder = new Builder();
        // Highlighted tabs use the fixed fp-to-fq gradient and an inner padding of 11 through
        // toPx. Other tabs blend from the mode's background colour toward c1 and use a padding of
        // 12.
        if (highlighted) {
            builder.setGradientColors(ContextCompat.getColor(context, R.color.fp), ContextCompat.getColor(context, R.color.fq));
            builder.setStrokeWidth(ImageUtils.toPx(context, 4.0f));
            builder.setInnerPadding(ImageUtils.toPx(context, 4.0f), ImageUtils.toPx(context, 11.0f));
            builder.setRadius(ImageUtils.toPx(context, 4.0f));
        } else {
            builder.setGradientColors(getTabBackgroundColor(context, getCurrentMode()), ContextCompat.getColor(context, R.color.c1));
            builder.setStrokeWidth(ImageUtils.toPx(context, 4.0f));
            builder.setInnerPadding(ImageUtils.toPx(context, 4.0f), ImageUtils.toPx(context, 12.0f));
            builder.setRadius(ImageUtils.toPx(context, 4.0f));
        }
        // Style, shape, boldness and text colour are set the same way for both branches. Bold and
        // text colour follow the mode, so mode 2 gives bold text in d5.
        builder.setStyle(0);
        builder.setShape(4);
        builder.setBold(isModeTwo(getCurrentMode()));
        builder.setTextColor(getSelectedTextColor(context, getCurrentMode()));
        return builder;
    }
}
