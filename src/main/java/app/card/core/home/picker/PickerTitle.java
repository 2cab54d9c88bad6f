package app.card.core.home.picker;

/** The title the home page's picker shows, and whether it is bold. */
public final class PickerTitle {
    public final String text;
    public final boolean bold;

    public PickerTitle(String text, boolean bold) {
        this.text = text;
        this.bold = bold;
    }
}
