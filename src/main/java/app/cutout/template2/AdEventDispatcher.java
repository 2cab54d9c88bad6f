/*
 * Plain mutable holder with no behavior of its own: it bundles an edit layer, its bitmap and layer
 * items with selection state, an index, labels and an AppContext.
 */
package app.cutout.template2;

import android.graphics.Bitmap;

import java.util.List;

import photo.edit.layer.EditLayer;
import app.link.route.deeplink.layer.LayerItem;
import app.link.route.deeplink.data.model.template.bean.AppContext;

public class AdEventDispatcher {

    public EditLayer editLayer;
    public Bitmap bitmap;
    public List<LayerItem> layers;
    public boolean selected = false;
    public int index = 0;

    public String title;
    public String id;

    public AppContext appContext;

    @Override
    public String toString() {
        return super.toString();
    }
}
