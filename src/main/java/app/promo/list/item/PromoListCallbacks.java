/*
 * Callbacks through which a promotion list receives its data: whole banner lists, their update,
 * add and remove deltas, banner info, tag changes and item holders.
 */
package app.promo.list.item;

import java.util.ArrayList;
import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.ads.nativefeed.ItemListHolder;
import app.ui.base.Banner2;

public interface PromoListCallbacks extends BaseCallback {
    void onBannerList(List<Banner2> itemList);

    void onTagsChanged(ArrayList<TagChangeInfo> changeInfo);

    void onInfoList(List<BannerInfo> bannerInfoList);

    void onHolders(List<ItemListHolder> holder);

    void onBannerUpdate(List<Banner2> updatedList);

    void onBannerAdd(List<Banner2> newItems);

    void onBannerRemove(List<Banner2> removedItems);

}
