/*
 * Provides a static getOperation that takes a PageView and has an empty body, so calling it does
 * nothing.
 */
package app.reader.ui.pager;

public final class PageUtils {

    public static void getOperation(PageView pageView) {
    }
}
