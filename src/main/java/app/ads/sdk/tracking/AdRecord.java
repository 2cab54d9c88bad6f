package app.ads.sdk.tracking;

/** The record of an ad unit's load that a loader fills its request from (AdController.fillParams). */
public class AdRecord {
}
