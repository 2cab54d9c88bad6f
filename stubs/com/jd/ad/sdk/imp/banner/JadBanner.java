package com.jd.ad.sdk.imp.banner;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its banner express ad.
 * It loads and renders as the feed express ad stand-in does (no fill unless a test has set fillNext). */
public class JadBanner extends JadFeed {
    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
