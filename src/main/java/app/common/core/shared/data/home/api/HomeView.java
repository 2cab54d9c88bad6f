package app.common.core.shared.data.home.api;

import java.util.ArrayList;
import java.util.List;

import app.card.core.home.picker.MediaEntry;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.ui.base.Banner2;

/** The home page as its presenter sees it: what the presenter hands it to show. */
public interface HomeView {
    void onAdsLoaded(List<BannerInfo> ads);

    void onTabsUpdated(List<BannerInfo> tabs);

    void onDataLoaded(ArrayList<Banner2> highlights);

    void onTabsChanged(List<BannerInfo> tabs);

    void onAdsRefresh(List<MediaEntry> entries);

    void onAdReady(List<TagChangeInfo> items);

    void onTabsLoaded(List<BannerInfo> tabs);
}
