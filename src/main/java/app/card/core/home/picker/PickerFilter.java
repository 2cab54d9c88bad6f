package app.card.core.home.picker;

/** The home page picker's filter: photos only, as the picker gives by default. */
public final class PickerFilter {
}
