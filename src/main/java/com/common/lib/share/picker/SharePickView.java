package com.common.lib.share.picker;

import java.util.ArrayList;

import app.picker.result.ShareCallback;
import sticker.share.PickShareAppInfo;

/** The share picker's screen: it takes the handler that shares, and shows the share targets it loads. */
public interface SharePickView {

    void setCallback(ShareCallback shareCallback);

    void onAppsLoaded(ArrayList<PickShareAppInfo> appInfos);
}
