package app.ads.filter;

public class FilterItem {
    public studio.overlay.model.OverlayPreset
            .Builder overlayBuilder;
    public int count;
    public int iconRes;

    public String name;
    public boolean visible;
    public int position;
    public boolean selected;
    public boolean enabled;

    /** The cartoon filter's id (CartoonFilterManager), and whether the manager holds the item. */
    public int id;
    public boolean isAdded;
}
