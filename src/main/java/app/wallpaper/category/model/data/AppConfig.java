package app.wallpaper.category.model.data;

/** A wallpaper category tab: its name and whether it is the selected one. */
public class AppConfig {

    private final String name;
    private final boolean selected;

    public AppConfig(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
