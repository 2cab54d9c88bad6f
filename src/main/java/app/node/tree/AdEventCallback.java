/*
 * Holds the before and after state of a template node change as public fields: the resource, the
 * render entry and the layer list. It turns them into multi-line log text.
 */
package app.node.tree;

import java.util.List;

import app.template.node.data.model.tree.LayerEntry;
import app.node.tree.RenderEntry;
import app.template.node.data.resource.pack.asset.source.TemplateResource;

public class AdEventCallback {
    public TemplateResource oldResource;
    public TemplateResource newResource;


    public RenderEntry oldData;
    public RenderEntry newData;

    public List<LayerEntry> oldLayers;
    public List<LayerEntry> newLayers;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\nTemplateNode:");
        // Resources are printed only when present, because toLogString is called on them. The
        // other fields are appended even when null and then show as "null".
        if (oldResource != null) {
            sb.append("\n oldResource:");
            sb.append(oldResource.toLogString());
        }
        if (newResource != null) {
            sb.append("\n newResource:");
            sb.append(newResource.toLogString());
        }
        sb.append("\n oldData=").append(oldData);
        sb.append("\n newData=").append(newData);
        sb.append("\n\n oldLayers=").append(oldLayers);
        sb.append("\n\n newLayers=").append(newLayers);
        return sb.toString();
    }
}
