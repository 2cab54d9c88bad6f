package app.main.module.edit.page.base;

import app.ads.filter.ImageAdjustments;

/** What an adjust panel does to its page: reads and sets the photo's adjustments, and hands on its ticks, apply and close. */
public interface AdjustCallback {
    ImageAdjustments getEditRendererBean();

    void setEditRendererBean(ImageAdjustments adjustments);

    void getHolder();

    void onTick();

    void onApply();

    void close();
}
