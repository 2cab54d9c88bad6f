package app.editor.core.layers.filter;

/** The filter picked for a layer of the layered sticker view (the background's, handed in by its editor). */
public class FilterData {
}
