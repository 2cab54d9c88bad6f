package app.core.base.common.net;

import java.util.List;

/** One page of a list answer: its items (none when it could not be read), whether it is the last page, and how many items are read up to its end. */
public final class ResultBox<T> {
    private final List<T> list;
    private final boolean lastPage;
    private final long total;

    public ResultBox(List<T> list, boolean lastPage, long total) {
        this.list = list;
        this.lastPage = lastPage;
        this.total = total;
    }

    public boolean isSuccess() {
        return list != null;
    }

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public long getTotal() {
        return total;
    }
}
