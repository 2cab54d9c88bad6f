/*
 * Holds one filter entry's id, type and strength as stored in the layer JSON, with a
 * field-by-field copy.
 */
package photo.edit.layer;

public class ToolItem {
    public int id;
    /**
     * Read from the JSON key "process", defaulting to 0.5 when that key is missing or invalid.
     */
    public float progress;
    public int type;

    @Override
    public String toString() {
        return "[" +
                " id:" +
                id +
                ";type" +
                type +
                ";progress" +
                progress +
                "]";
    }

    public ToolItem copy() {
        var result = new ToolItem();
        result.id = id;
        result.type = type;
        result.progress = progress;
        return result;
    }
}
