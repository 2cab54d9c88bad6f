/*
 * Pairs an integer view type with an untyped payload that the feed binds by type. getData,
 * getPayload and getContent all return the same data field, and setData replaces it.
 */
package app.feed.moment.ugc.square.bean;

import app.promotion.data.model.entity.info.AppContext;

/**
 * 信息流绑定的数据分装类
 */
public final class FeedEntry {
    public int type;
    public Object data;
    /** The entry's title, as the user types it (TemplateFeedAdapter.updateFirstItem). */
    public String title;

    public FeedEntry(int i, Object obj) {
        this.type = i;
        this.data = obj;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Only type and data are printed, not title.
        return "FeedBean(type=" + type + ", data=" + data + ")";
    }

    public FeedEntry(AppContext promotionInfo) {
        // Promotion entries always get type 1536, with the AppContext as the payload.
        this(1536, promotionInfo);
    }
    public final void setData(Object obj) {
        this.data = obj;
    }

    public final Object getData() {
        return this.data;
    }

    public final Object getPayload() {
        return this.data;
    }

    public final Object getContent() {
        return this.data;
    }
}
