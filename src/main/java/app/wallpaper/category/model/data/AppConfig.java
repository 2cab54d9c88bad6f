package app.wallpaper.category.model.data;

/** A wallpaper category (a tab of the wallpaper page, an album of the list): its id, name and whether it is the selected tab. */
public class AppConfig {

    private final int id;
    private final String name;
    private boolean selected;

    public AppConfig(String name, boolean selected) {
        this(0, name);
        this.selected = selected;
    }

    public AppConfig(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
