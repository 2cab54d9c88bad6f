/*
 * Interleaves enabled banners into pages of feed entries held in static shared state. load filters
 * banners and resets adIndex and offset, insertFirstAd places ads in the first page starting at
 * the configured first position, and insertAds places the rest in later pages. offset carries the
 * count of entries after the last ad so spacing continues across page boundaries.
 */
package app.link.route.deeplink.feed.item;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.feed.moment.ugc.square.bean.FeedEntry;
import app.ui.base.Banner2;
import app.ui.common.ad.feed.base.FeedAdConfig;

public class FeedManager {

    public static List<Banner2> adList = new ArrayList<>();
    public static int adIndex = 0;

    // items after the last inserted ad, carried over to the next page
    public static int offset = 0;

    public static void load(Context context, List<Banner2> bannerList){
        adList.clear();
        if (null != bannerList) {
            int maxShowCount = FeedAdConfig.getMaxShowCount();
            for (Banner2 banner : bannerList) {
                // Skips banners already shown the configured maximum number of times, per
                // AppContext counts.
                if(banner.isEnabled() && AppContext.getCount(context,banner.getAdId())< maxShowCount){
                    adList.add(banner);
                }
            }
        }
        adIndex = 0;
        offset = 0;
    }

    public static void insertAds(List<FeedEntry> listData) {
        if (adIndex >= adList.size()) {
            return;
        }
        if(adList == null || adList.size() ==0){
            return;
        }

        int interval = FeedAdConfig.getInterval();

        // Entries already past the last ad shorten the gap to the next one.
        int adInterval = interval - offset;

        if(adInterval<0){
            adInterval = 0;
        }

        int size = listData.size();

        // A page too short for the next ad just adds its length to the carried gap.
        if(size < adInterval){
            offset += size;
            return;
        }

        int added = 0;
        int position = 0;

        // Example: interval 5, offset 2, size 10 gives inserts at 3 and 9; the next slot, 13,
        // exceeds the original size, and offset becomes 12-9-1=2.
        while (adInterval <= size && (adIndex + added) < adList.size()) {
            Banner2 banner = adList.get(adIndex + added);
            FeedEntry adItem = new FeedEntry(banner);
            // Adding added shifts each slot past ads inserted earlier in this loop.
            position = adInterval + added;
            listData.add(position, adItem);
            added++;
            adInterval += interval;
        }
        adIndex += added;


        offset = listData.size() - position - 1;
    }

    public static void insertFirstAd(List<FeedEntry> listData) {
        int firstPosition = FeedAdConfig.getFirstPosition();

        if(adList == null || adList.size() ==0){
            return;
        }
        if(listData.size() >= firstPosition){
            // Converts the one-based first position to an index.
            firstPosition -= 1;

            int interval = FeedAdConfig.getInterval();

            int position = 0;
            int size = listData.size();
            while (firstPosition <= size) {
                Banner2 banner = adList.get(adIndex);

                FeedEntry adItem = new FeedEntry(banner);

                // Example with adIndex 0, first position 3, interval 5, size 10: inserts at 2 and
                // 1+7=8, stops at 12, offset 12-8-1=3.
                position = adIndex + firstPosition;

                listData.add(position, adItem);

                adIndex += 1;

                if(adIndex >= adList.size()){
                    break;
                }

                firstPosition += interval;
            }

            offset = listData.size() - position - 1;


        }else{
            // A page shorter than the first position gets the first banner appended at its end.
            offset = 0;
            Banner2 banner = adList.get(0);

            FeedEntry adItem = new FeedEntry(banner);
            listData.add(listData.size(), adItem);
            adIndex += 1;


        }
    }

}
