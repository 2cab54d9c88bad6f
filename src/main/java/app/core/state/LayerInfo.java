/*
 * Gives a layer node a name and an id, and renders both with the node's content as a text block.
 * print appends its pieces in a fixed order, so the content dump always sits between the id line
 * and the end marker.
 */
package app.core.state;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.editor.layer.LayerNode;

/**
 * Class representing information for a single layer
 */
public final class LayerInfo  extends  LayerNode {
        public String layerName;
        public int layerId;

        public LayerInfo(String layerName, int layerId, int mask, DefaultConstructorMarker marker) {
                // Mask bit 1 substitutes "name0" for the name, and bit 2 substitutes -1 for the
                // id.
                this((mask & 1) != 0 ? "name0" : layerName, (mask & 2) != 0 ? -1 : layerId);
            }

        // Constructor
        public LayerInfo(String layerName, int layerId) {
                        super();
                        this.layerName = layerName;
                        this.layerId = layerId;
                }

        // Empty constructor with default values
        public LayerInfo() {
                // Mask 3 discards the null and 0 arguments, so the result has name "name0" and id
                // -1.
                this(null, 0, 3, null);
            }

        // Getters for layer name and ID
        public final int getLayerId() { return this.layerId; }

        public final String getLayerName() { return this.layerName; }

        /* Prints the layer name and ID followed by the layer content */
        public final String print(boolean includeInput, boolean includeFilter) {
                // Plain concatenation prints a null layerName as the text null.
                String result = Intrinsics.stringPlus("", "layer print start:\n")
                                + "layerName=" + this.layerName + "\n";
                // The commas before layerID and after its newline are part of the format. For
                // example, id 2 appends ",layerID=2\n,".
                result = Intrinsics.stringPlus(result, "," + "layerID=" + this.layerId + "\n,");

                // Both flags pass straight to the content's dump; getContent comes from LayerNode.
                result = Intrinsics.stringPlus(result, this.getContent().dump(includeInput, includeFilter));

                return Intrinsics.stringPlus(result, "layer print end.\n");
            }
}
