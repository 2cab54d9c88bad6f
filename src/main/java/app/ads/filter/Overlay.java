/*
 * Pairs an integer overlay type with a downloaded FilterModel; both fields are set by the
 * constructor and stay public.
 */
package app.ads.filter;

import androidx.annotation.ColorInt;

import app.cartoon.filter.download.FilterModel;

public class Overlay {
    public int type;
    public FilterModel model;

    public Overlay(int type, FilterModel model, @ColorInt int color) {
        this.type = type;
        this.model = model;
    }
}
