package org.lorvaria.ssplib;

/** Told what happens to an ad's video as it plays. */
public interface OnVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoReplay();

    void onVideoComplete();

    void onVideoClick();

    void onVideoMute();

    void onVideoUnMute();

    void onVideoOneQuarter();

    void onVideoMiddle();

    void onVideoThreeQuarter();
}
