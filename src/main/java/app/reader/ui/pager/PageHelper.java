/*
 * Provides static hooks for a PageContainer. Both onPageReset and getOperation have empty bodies.
 */
package app.reader.ui.pager;

public final class PageHelper {

    public static void onPageReset(PageContainer pageContainer) {
    }

    public static void getOperation(PageContainer pageContainer) {
    }
}
