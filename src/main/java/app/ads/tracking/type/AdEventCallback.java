package app.ads.tracking.type;

/** Hears the events of the ad a request was made for. */
public interface AdEventCallback {
}
