package app.magic.core.feature.trick.result.data.ui;

/** What the age selector of the magic age result reports: a chosen age, or a tap on the free offer. */
public interface AgeSelectionListener {
    void onAgeSelected(String age);

    void onFreeClick();
}
