package app.feature.main.base.wallpaper.data.request;

import java.io.Serializable;

/**
 * The wallpaper list request: the page to ask for, the page size, the list's mode (1 and -1 the
 * server's own lists, 0 a category's) and the category id (-1 for none).
 */
public class Builder implements Serializable {

    private int page;
    private final int pageSize;
    private final int mode;
    private final int categoryId;

    public Builder(int page, int pageSize, int mode, int categoryId) {
        this.page = page;
        this.pageSize = pageSize;
        this.mode = mode;
        this.categoryId = categoryId;
    }

    public Builder copy() {
        return new Builder(page, pageSize, mode, categoryId);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMode() {
        return mode;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
