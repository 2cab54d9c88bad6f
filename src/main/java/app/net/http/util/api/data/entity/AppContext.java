/*
 * Pairs an enabled flag with a list of AdEventCallback records. The constructor stores the given
 * list reference as is, so later changes to that list show through getItems.
 */
package app.net.http.util.api.data.entity;

import java.util.List;

import app.link.route.deeplink.StringDecoder;

public class AppContext {
    public boolean enabled;
    public List<AdEventCallback> items;

    public AppContext(boolean enabled, List<AdEventCallback> items) {
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + enabled +
                StringDecoder.decode("") +
                items +
                '}';
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdEventCallback> getItems() {
        return items;
    }
}
