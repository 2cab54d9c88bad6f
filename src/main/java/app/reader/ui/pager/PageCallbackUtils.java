/*
 * Provides a static getOperation that takes a PageCallback and has an empty body, so calling it
 * does nothing.
 */
package app.reader.ui.pager;

public final class PageCallbackUtils {
    public static void getOperation(PageCallback pageCallback) {
    }
}
