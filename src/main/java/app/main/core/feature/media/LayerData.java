package app.main.core.feature.media;

/** What a picture layer of the photo edit page shows: its id, type, picture path and name. */
public class LayerData {
    public String id;
    public int type;
    public String path;
    public String name;
}
