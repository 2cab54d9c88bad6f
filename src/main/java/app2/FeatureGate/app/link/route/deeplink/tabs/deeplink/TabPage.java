/*
 * Lets the pager adapter reset, update or clear a tab fragment.
 */
package app2.FeatureGate.app.link.route.deeplink.tabs.deeplink;

public interface TabPage {
    void reset();

    void update(int type, String path);

    void clear();
}
