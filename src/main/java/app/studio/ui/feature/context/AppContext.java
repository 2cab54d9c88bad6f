package app.studio.ui.feature.context;

/** Where an edit layer came from: the material's id and the category it was picked in. */
public class AppContext {
    public String id;
    public String category;

    public AppContext copy() {
        AppContext copied = new AppContext();
        copied.id = id;
        copied.category = category;
        return copied;
    }
}
