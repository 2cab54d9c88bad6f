package app.magic.core.feature.trick.result.data.ui;

import app.core.main.feature.magic.age.trick.ui.ResultListener;

/**
 * What the magic result views report: a chosen age (the age selector), and the result views' ResultListener events
 * (a picked item, a title, a tap on the free offer).
 */
public interface AgeSelectionListener extends ResultListener {
    void onAgeSelected(String age);

    void onFreeClick();
}
