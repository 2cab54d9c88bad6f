package ads.mediation.core.stats;

/** What happened to an app that a download ad offered. */
public enum AdEventType {
    DOWNLOAD_FINISH,
    INSTALL_FINISH
}
