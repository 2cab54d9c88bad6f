/*
 * Offers one static handle entry point taking a TabPage. Its body is empty.
 */
package app2.FeatureGate.app.link.route.deeplink.tabs.deeplink;

public final class TabPages {

    public static void handle(TabPage child) {
    }

}
