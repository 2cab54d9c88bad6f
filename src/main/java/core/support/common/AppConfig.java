package core.support.common;

/** The base of sugar.AnalyticsTracker; the first commit calls no member of it. */
public class AppConfig {
}
