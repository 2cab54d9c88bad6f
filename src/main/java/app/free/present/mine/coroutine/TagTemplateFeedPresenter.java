/*
 * Presenter for a template feed filtered by position: it keeps paging state and the ChapterItem
 * list that LoadTemplateFeedCoroutine reads and updates through the static accessors. UI actions
 * map onto loadTemplateFeed with a three-state flag: reload passes null for the first load,
 * refreshFeed false and loadMore true, each launched through BasePresenter.launch. onItemClick
 * finds a tapped item by id, logs it and opens a dialog for it, and release empties the list.
 */
package app.free.present.mine.coroutine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.core.base.common.feature.template.ProgressCallback;
import app.core.base.common.feature.template.view.ActivityOwner;
import app.promo.list.item.PromoListView;
import app.core.base.common.model.feed.template.item.ChapterItem;
import app.stats.events.StatEvents;
import app.camera.util.TimeThrottle;
import app.common.base.ui.host.BaseCallback;
import app.core.base.mvp.contract.FeedView;
import app.core.common.arch.base.presenter.BasePresenter;
import app.analytics3.AppUtils;

public final class TagTemplateFeedPresenter extends BasePresenter implements FeedView {
    /**
     * Total reported by the last successful response; it becomes the offset for the next
     * load-more.
     */
    public long total;
    /**
     * Stays false until a response says it is not the last page, so loadMore sends no request
     * before that.
     */
    public boolean hasMore;
    /**
     * Stays -1 unless the int constructor sets it; sent with every fetch and logged with item
     * clicks.
     */
    public int position = -1;
    /**
     * Owned here and mutated by the load coroutine; this same instance is passed to the view's
     * setItems.
     */
    public final ArrayList<ChapterItem> items = new ArrayList<>();

    public TagTemplateFeedPresenter() {}

    public TagTemplateFeedPresenter(int position) {
        this();
        this.position = position;
    }

    public static final ArrayList<ChapterItem> getItems(TagTemplateFeedPresenter presenter) {
        return presenter.items;
    }

    public static final long getTotal(TagTemplateFeedPresenter presenter) {
        return presenter.total;
    }

    // bit 0 of mask set: the refresh argument falls back to null
    public static void loadTemplateFeed$default(TagTemplateFeedPresenter presenter, Boolean refresh, int mask,
            Object unused) {
        // reload passes mask 1, so refresh becomes null and the initial-load path runs.
        presenter.loadTemplateFeed((mask & 1) != 0 ? null : refresh);
    }

    public static final void trackEvent(TagTemplateFeedPresenter presenter, String type, String result,
            String code) {
        presenter.trackEvent(type, result, code);
    }

    public static final boolean isHasMore(TagTemplateFeedPresenter presenter) {
        return presenter.hasMore;
    }

    public static final void setHasMore(TagTemplateFeedPresenter presenter, boolean hasMore) {
        presenter.hasMore = hasMore;
    }

    public static final int getPosition(TagTemplateFeedPresenter presenter) {
        return presenter.position;
    }

    // each set bit of mask replaces the matching argument with null
    public static void trackEvent$default(TagTemplateFeedPresenter presenter, String type, String result,
            String code, int mask, Object unused) {
        // Example: mask 4 keeps type and result but sends a null code.
        presenter.trackEvent((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : result,
                (mask & 4) != 0 ? null : code);
    }

    public static final void setTotal(TagTemplateFeedPresenter presenter, long total) {
        presenter.total = total;
    }

    @Override
    public void release() {
        super.release();
        // Clearing after the base release leaves no stale items if the presenter is reused.
        items.clear();
    }

    public final void loadTemplateFeed(Boolean refresh) {
        // Each call launches a new coroutine instance built with this presenter and the given
        // flag.
        launch(new LoadTemplateFeedCoroutine(refresh, this, null));
    }

    public final boolean isItemsEmpty() {
        return items.isEmpty();
    }

    public void refreshFeed() {
        loadTemplateFeed(Boolean.FALSE);
    }

    public void reload() {
        loadTemplateFeed$default(this, null, 1, null);
    }

    public void loadMore() {
        // With no further pages, the load-more indicator is closed with false and no request is
        // made.
        if (hasMore) {
            loadTemplateFeed(Boolean.TRUE);
        } else {
            BaseCallback callback = getView();
            PromoListView view = callback instanceof PromoListView ? (PromoListView) callback : null;
            if (view != null) {
                ActivityOwner.Companion.finishLoadMore(view, Boolean.FALSE, null, 2, null);
            }
        }
    }

    public void onItemClick(String id) {
        // Taps that fail the half-second throttle are ignored entirely.
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        List<ChapterItem> list = items;
        // Linear scan by id; the first match wins and index ends as -1 when nothing matches.
        int index = 0;
        Iterator<ChapterItem> iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(iterator.next().getId(), id)) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        ChapterItem item = CollectionsKt.getOrNull(items, index);
        if (item == null) {
            return;
        }
        // Logs the item's list index and the presenter's position along with its fields.
        StatEvents.logItemEvent(
                StringDecoder.decode(""),
                String.valueOf(position),
                item.getId(),
                item.getTag(),
                String.valueOf(index),
                null,
                item.getTitle(),
                String.valueOf(item.getType()),
                item.getUrl(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                null,
                6176,
                null);
        Context context = AppUtils.getContext();
        // Uses the application context, so the dialog does not depend on the attached view.
        ProgressCallback.showDialog(
                context,
                id,
                String.valueOf(item.getType()),
                item.getExtra());
    }

    /**
     * Fixed stat event carrying the load type, result label and optional error code; the load
     * coroutine calls it after each finished load.
     */
    public final void trackEvent(String type, String result, String code) {
        StatEvents.logEvent(
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                result,
                type,
                null,
                null,
                code,
                StringDecoder.decode(""),
                null,
                19710,
                null);
    }
}
