// Stand-in for the GroMore (bytedance msdk) SDK's TTViewBinder, which no registry serves: the layout description
// of a three-picture native ad; nothing here reads it, as no network renders into the holders.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public class TTViewBinder extends GMViewBinder {
    public static class Builder extends GMViewBinder.Builder {
        public Builder(int layoutId) {
            super(layoutId);
        }

        @Override
        public TTViewBinder build() {
            return new TTViewBinder();
        }
    }
}
