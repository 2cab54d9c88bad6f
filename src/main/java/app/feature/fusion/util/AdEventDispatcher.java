package app.feature.fusion.util;

/** The ad events of a result page (FusionFragment releases it with its views). */
public interface AdEventDispatcher {

    void release();
}
