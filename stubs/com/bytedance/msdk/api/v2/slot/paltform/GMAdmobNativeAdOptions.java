package com.bytedance.msdk.api.v2.slot.paltform;

/** Stand-in for the GroMore (bytedance msdk) SDK's AdMob native options, which no registry serves: nothing here reads them. */
public class GMAdmobNativeAdOptions {
}
