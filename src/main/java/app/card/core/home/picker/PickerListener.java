package app.card.core.home.picker;

/** Listens to the home page's picker (nothing to do when a photo is picked: the picker goes on to its own result page). */
public final class PickerListener {
}
