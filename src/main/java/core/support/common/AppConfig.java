package core.support.common;

/** The base of sugar.AnalyticsTracker; no member of it is called. */
public class AppConfig {
}
