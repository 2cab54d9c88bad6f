// Stand-in for the GroMore (bytedance msdk) SDK's GMViewBinder, which no registry serves: the SDK's
// description of a native ad layout; nothing here reads it, as no network renders into the holders.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
}
