package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' (AdMob's) media view, which no package registry here serves: the frame a native ad's media shows in. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
