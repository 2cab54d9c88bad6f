package app.analytics5;

/** The base of sugar.StatusBarConfig; no member of it is called. */
public class ForegroundScanService {
}
