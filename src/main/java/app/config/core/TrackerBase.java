package app.config.core;

/**
 * The tracker class the app starts the analytics SDK with (SessionStatsUploader.init): the SDK makes
 * one to check that it can, and keeps its name as the session's tracker.
 */
public class TrackerBase {
}
