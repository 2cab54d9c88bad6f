/*
 * Holds a mutable list of Banner2 items, reachable through the public field or the getter and
 * setter.
 */
package app.ads.nativefeed;

import java.util.List;

import app.ui.base.Banner2;

public final class Album {
    public List<Banner2> items;

    public final void setItems(List<Banner2> items) {
        this.items = items;
    }

    public final List<Banner2> getItems() {
        return this.items;
    }
}
