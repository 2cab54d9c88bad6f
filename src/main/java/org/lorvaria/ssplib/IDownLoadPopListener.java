package org.lorvaria.ssplib;

/** Told when the user asks, on the landing page, for the advertised app's download. */
public interface IDownLoadPopListener {
    void onAdClick();

    /** The user declined the download. */
    void onAdClose();
}
