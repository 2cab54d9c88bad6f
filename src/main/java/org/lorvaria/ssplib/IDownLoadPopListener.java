package org.lorvaria.ssplib;

/** Told when the user asks, on the landing page, for the advertised app's download. */
public interface IDownLoadPopListener {
    void onAdClick();
}
