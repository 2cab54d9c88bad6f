package app.promo.list.item;

import java.util.List;

import app.feed.ui.template.home.section.adapter.data.ListItem;

public interface PromoListView extends ActivityOwner {
    void showItems(List<? extends ListItem> items, boolean flag);
}
