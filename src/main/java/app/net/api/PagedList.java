/*
 * Holds one page of results plus paging cursors: fromJson takes already-parsed items and the
 * response object, and callers read isEnd and nextFrom to decide whether and from where to request
 * the next page.
 */
package app.net.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 列表数据，统一收敛分页与返回数据
 */
public final class PagedList<T> {
    public long total;
    public boolean isEnd;
    public long version;
    public long nextFrom;

    public final long getTotal() {


        return this.total;
    }

    public final boolean isEnd() {


        return this.isEnd;
    }

    public final void setNextFrom(long nextFrom) {

        this.nextFrom = nextFrom;
    }

    public final void setVersion(long version) {

        this.version = version;
    }

    public final void setIsEnd(boolean isEnd) {

        this.isEnd = isEnd;
    }

    public final long getVersion() {


        return this.version;
    }

    public final long getNextFrom() {


        return this.nextFrom;
    }

    public List<? extends T> items = new ArrayList();

    public final List<T> getItems() {


        // Unchecked cast from the wildcard type; the same list reference is returned.
        return (List<T>) this.items;
    }

    public final void setTotal(long total) {

        this.total = total;
    }

    public final void setItems(List<? extends T> items) {

        this.items = items;
    }

    public final void fromJson(List<? extends T> list, JSONObject jsonObj) {


        this.setItems(list);
        jsonObj.optInt("total");
        // isEnd is true only when the field equals 1; a missing field reads as 0, so the page
        // counts as not ended.
        this.setIsEnd(jsonObj.optInt("isEnd") == 1);
        // optLong yields 0 when nextFrom is absent.
        long nextFrom = jsonObj.optLong("nextFrom");
        this.setNextFrom(nextFrom);
        jsonObj.optLong("endTime");
        jsonObj.optLong("version");
    }

    public final boolean hasItems() {

        return !this.items.isEmpty();
    }

    public final void reserved(int i) {

    }
}
