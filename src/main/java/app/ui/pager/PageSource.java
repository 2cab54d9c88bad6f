/*
 * Supplies the pager's filters by index and their count.
 */
package app.ui.pager;

import app.cartoon.filter.download.FilterModel;

public interface PageSource {
    FilterModel getFilter(int index);
    int getCount();
}
