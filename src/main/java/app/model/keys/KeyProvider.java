/*
 * Supplies four strings: category, host, subtitle and description.
 */
package app.model.keys;

public interface KeyProvider {
    String getCategory();
    String getHost();
    String getSubtitle();
    String getDescription();
}
