package app.editor.core.panel;

/** One option of an editor panel: its id, title and icons. */
public class Builder {
    public final int id;
    public final String title;
    public final int iconRes;
    public final int selectedIconRes;

    public Builder(int id, String title, int iconRes, int selectedIconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
