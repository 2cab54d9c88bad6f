package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMDislikeCallback, which no registry serves: the dislike dialog's answers. */
public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
