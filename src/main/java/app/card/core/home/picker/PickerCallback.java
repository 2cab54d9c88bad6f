package app.card.core.home.picker;

/** The home page picker's result callback (the picker's own result page takes the picked photos). */
public final class PickerCallback {
}
