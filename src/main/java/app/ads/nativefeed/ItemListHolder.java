package app.ads.nativefeed;

import java.util.List;

import app.ui.base.Banner2;

/** One page of a paged grid of promotions: the banners it shows. */
public final class ItemListHolder {
    private List<Banner2> items;

    public List<Banner2> getItems() {
        return items;
    }

    public void setItems(List<Banner2> items) {
        this.items = items;
    }
}
