package app.home.main.feed.ui.banner.template.views;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The home banner layout of the five-column flavours (its banner is ApiException's version 2). */
public final class BannerLayoutV2 extends Builder {
    public BannerLayoutV2(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        super(context, attrs, defStyleAttr, mask, marker);
    }
}
