/*
 * Requests one page of the category feed and turns the JSON reply into a PagedList of FeedEntry
 * objects. requestPage lets PrivacyCheckTask fill the request body and ResultMapper route the
 * reply to parseData. parseData stores the reply's batchId statically for the next page's request,
 * so a later page should be requested only after the earlier reply has been parsed.
 */
package app.core.main.feed.page.category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

import app.core.main.feed.model.home.widget.entity.FeedCategory;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.core.main.feed.env.ApiConfig;
import app.net.api.PagedList;
import app.net.api.HttpApi;
import app.shared.main.feed.main.FeedItem;

public final class Builder {

    public static final Builder INSTANCE = new Builder();

    /**
     * Set by each parsed JSONObject reply and sent as the request batchId for every page but 0.
     */
    public static long batchId;

    public static final long getBatchId() {
        return batchId;
    }

    // Static entry used by ResultMapper to parse a response on the given instance.
    public static final PagedList mapResult(Builder builder, Object result) {
        return builder.parseData(result);
    }

    /**
     * Bit 1 of the mask resets page to 0 and bit 2 clears type; a mask of 3 gives requestPage(0,
     * null).
     */
    public static /* synthetic */ PagedList loadPage$default(Builder builder, long page, String type, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            page = 0;
        }
        if ((defaultMask & 2) != 0) {
            type = null;
        }
        return builder.requestPage(page, type);
    }

    public final PagedList<FeedEntry> requestPage(long page, String type) {
        return HttpApi.execute(Intrinsics.stringPlus(ApiConfig.getBaseUrl(), "feed/v1/getPage"), new PrivacyCheckTask(page, type), ResultMapper.INSTANCE);
    }


    /**
     * A reply that is not a JSONObject yields a page with an empty item list.
     */
    public final PagedList<FeedEntry> parseData(Object result) {
        PagedList<FeedEntry> resultsData = new PagedList<FeedEntry>();
        ArrayList<FeedEntry> entities = new ArrayList();
        if (result instanceof JSONObject) {
            JSONObject resultJo = (JSONObject) result;
            resultsData.setCurrentPage(resultJo.optLong("currentPage"));
            // Only an ie of exactly 1 marks the last page; a missing key reads as 0.
            resultsData.setIsEnd((1 == resultJo.optInt("ie")));
            batchId = resultJo.optLong("batchId");
            long sessionId = resultJo.optLong("session_id");
            // 数据
            JSONArray ja = resultJo.optJSONArray("items");
            // Without an items array the page returns before setItems runs.
            if (ja == null) return resultsData;
            for (int index : RangesKt.until(0, ja.length())) {
                JSONObject entry = ja.optJSONObject(index);
                if (entry != null) {
                    FeedEntry feedEntry = null;
                    int dt = entry.optInt("dt");
                    // dt 1 is a feed item and 3 a category; other values and non-object elements
                    // are skipped.
                    switch (dt) {
                        case 1:
                            FeedItem target = new FeedItem(entry);
                            // Items of this one type are dropped.
                            if (target.getItemType() == 1100000L) {
                                feedEntry = null;
                            } else {
                                target.setSessionId(sessionId);
                                feedEntry = new FeedEntry(dt, target);
                            }
                            break;
                        case 3:
                            FeedCategory category = INSTANCE.parseCategory(entry);
                            if (category == null) {
                                feedEntry = null;
                            } else {
                                // Categories take the session id as text, feed items as a long.
                                category.setSessionId(String.valueOf(sessionId));
                                feedEntry = new FeedEntry(dt, category);
                            }
                            break;
                        default:
                            feedEntry = null;
                            break;
                    }
                    if (feedEntry != null) entities.add(feedEntry);
                }
            }
        }
        resultsData.setItems(entities);
        return resultsData;
    }

    /**
     * Returns null when there is no classify object, so parseData skips the entry; otherwise the
     * category wraps the whole entry with the id and name read from classify.
     */
    public final FeedCategory parseCategory(JSONObject itemObj) {
        JSONObject categoryObj = itemObj.optJSONObject("classify");
        if (categoryObj == null) {
            return null;
        }
        int id = categoryObj.optInt("id");
        String name = categoryObj.optString("name");
        Intrinsics.checkNotNullExpressionValue(name, "category.optString(\"name\")");
        FeedCategory entry = new FeedCategory(itemObj, id, name);
        return entry;
    }
}
