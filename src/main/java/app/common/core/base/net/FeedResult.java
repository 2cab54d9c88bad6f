package app.common.core.base.net;

import java.util.List;

/** One page of a feed: its items, whether another page follows, and the index to ask for next. */
public final class FeedResult<T> {
    private final List<T> list;
    private final boolean hasMore;
    private final long timestamp;

    public FeedResult(List<T> list, boolean hasMore, long timestamp) {
        this.list = list;
        this.hasMore = hasMore;
        this.timestamp = timestamp;
    }

    public boolean isSuccess() {
        return list != null;
    }

    public List<T> getList() {
        return list;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
