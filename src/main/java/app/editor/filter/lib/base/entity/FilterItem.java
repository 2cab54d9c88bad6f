package app.editor.filter.lib.base.entity;

import app.cartoon.filter.download.FilterModel;

/** One entry of the filter list: the filter, the name it shows and its group's colour. */
public class FilterItem {
    public final String name;
    public final FilterModel model;
    public final int color;

    public FilterItem(String name, FilterModel model, int color) {
        this.name = name;
        this.model = model;
        this.color = color;
    }
}
