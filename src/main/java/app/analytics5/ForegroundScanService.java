package app.analytics5;

/** The base of sugar.StatusBarConfig; the first commit calls no member of it. */
public class ForegroundScanService {
}
