package app.ads.tracking.mediation.stream;

/** The base of the ad report kit's streams (AdReportKit.CountingInputStream); its callers call no member of its own. */
public class BaseStream {
}
