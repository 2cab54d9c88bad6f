/*
 * Screen contract that adds one call, showItems, for pushing chapter items onto an ActivityOwner.
 */
package app.promo.list.item;

import java.util.List;

import app.core.base.common.feature.template.view.ActivityOwner;
import app.core.base.common.model.feed.template.item.ChapterItem;

public interface PromoListView extends ActivityOwner {
    void showItems(List<? extends ChapterItem> items, boolean flag);
}
