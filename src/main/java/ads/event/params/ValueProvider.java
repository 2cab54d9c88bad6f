/*
 * Supplies the optional extra string that AppConfig.report attaches to a log record.
 */
package ads.event.params;

public interface ValueProvider {
    String get();
}
