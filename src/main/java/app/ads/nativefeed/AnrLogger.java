package app.ads.nativefeed;

/** The crash SDK's ANR logger option (ReportUtils.setAnrLogger); no member of it is called. */
public class AnrLogger {
}
