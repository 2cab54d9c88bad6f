package service.AppContext.AppConfig;

/** Told when a supporting service is turned on or off (CloudUpdateHandler implements it). */
public interface SupportCallback {
    void onEnabledChanged(boolean enabled);
}
