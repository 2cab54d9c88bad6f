package app.ads.nativefeed;

/** The crash SDK's ANR logger option (ReportUtils.setAnrLogger); the first commit calls no member of it. */
public class AnrLogger {
}
