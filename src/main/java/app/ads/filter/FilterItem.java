package app.ads.filter;

public class FilterItem {
    /** The GPU filter that draws this item on a layer (LayerGLView.setRendererCube). */
    public imagefilter.gl.core.filter.BasicFilter filter;
    public studio.overlay.model.OverlayPreset
            .Builder overlayBuilder;
    public int count;
    public int iconRes;
    /** The item's download, while it runs, and its progress. */
    public boolean downloading;
    public int progress;

    public String name;
    public boolean visible;
    public int position;
    public boolean selected;
    public boolean enabled;

    /** The cartoon filter's id (CartoonFilterManager), and whether the manager holds the item. */
    public int id;
    public boolean isAdded;
}
