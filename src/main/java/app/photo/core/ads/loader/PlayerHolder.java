package app.photo.core.ads.loader;

/** A player the host hands the AI result page (AppConfig.player); the page releases it when it goes. */
public interface PlayerHolder {
    void release();
}
