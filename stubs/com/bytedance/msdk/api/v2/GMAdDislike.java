package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdDislike, which no registry serves: an ad's dislike dialog. */
public interface GMAdDislike {
    void setDislikeCallback(GMDislikeCallback callback);

    void showDislikeDialog();
}
