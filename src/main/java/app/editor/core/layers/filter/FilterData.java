package app.editor.core.layers.filter;

/**
 * The filter picked for a layer of the layered sticker view (the background's, handed in by its editor): a filter of
 * the filter list (type 0) or an effect (another type), by id, and how strongly it is laid on.
 */
public class FilterData {
    public int type;
    public int id;
    public float intensity = 1f;

    public FilterData copy() {
        FilterData copy = new FilterData();
        copy.type = type;
        copy.id = id;
        copy.intensity = intensity;
        return copy;
    }
}
