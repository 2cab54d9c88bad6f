package org.lorvaria.ssplib;

import android.util.Log;

import app.link.route.deeplink.StringDecoder;

public final class SspMacroReplaceProp {
    public static final SspMacroReplaceProp INSTANCE = new SspMacroReplaceProp();

    public final boolean isMainViewEnable() {
        boolean z = PropFile.INSTANCE.getBoolean(SspMacroReplacePropKt.PROP_FILE, SspMacroReplacePropKt.KEY_MAIN_VIEW_XY_ENABLE, false);
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecoder.decode(""),  new StringBuilder().append(StringDecoder.decode("")).append(z).append('\"').toString());
        }
        return z;
    }

    public final boolean isButtonViewEnable() {
        boolean z = PropFile.INSTANCE.getBoolean(SspMacroReplacePropKt.PROP_FILE, SspMacroReplacePropKt.KEY_BUTTON_VIEW_XY_ENABLE, false);
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecoder.decode(""),  new StringBuilder().append(StringDecoder.decode("")).append(z).append('\"').toString());
        }
        return z;
    }

    public final boolean isClickViewEnable() {
        boolean z = PropFile.INSTANCE.getBoolean(SspMacroReplacePropKt.PROP_FILE, SspMacroReplacePropKt.KEY_CLICK_VIEW_XY_ENABLE, false);
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecoder.decode(""),  new StringBuilder().append(StringDecoder.decode("")).append(z).append('\"').toString());
        }
        return z;
    }
}
