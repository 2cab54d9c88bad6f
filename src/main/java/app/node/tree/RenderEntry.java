/*
 * Describes one page entry: either a focus item with an optional mask RenderItem (type 1) or an
 * empty placeholder (type 0). The factories set the type. getBitmap resolves the item's file path
 * through the shared BitmapCache. copy duplicates the item and the mask through their own copy
 * methods.
 */
package app.node.tree;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.cache6.BitmapCache;
import app.camera.focus.FocusItemState;

public class RenderEntry {
    public FocusItemState element;
    public RenderItem layer;

    public int type;

    /**
     * Delegates with a null mask, so a plain element entry still gets type 1.
     */
    public static RenderEntry element(FocusItemState ce) {
        return layer(ce, null);
    }

    public static RenderEntry layer(FocusItemState ce, RenderItem maskNode) {
        RenderEntry pageNode = new RenderEntry();
        pageNode.type = 1;
        pageNode.element = ce;
        pageNode.layer = maskNode;
        return pageNode;
    }

    public static RenderEntry empty() {
        RenderEntry pageNode = new RenderEntry();
        pageNode.type = 0;
        return pageNode;
    }

    @Override
    public String toString() {
        return "{element[" + this.element + "];type:" + this.type + ";mask=" + this.layer + "}";
    }

    public boolean isSelected() {
        if (this.element == null) {
            return false;
        }
        return this.element.selected;
    }

    public Bitmap getBitmap() {
        // Skips the cache lookup and returns null when there is no element or its file path is
        // empty.
        if (this.element == null || TextUtils.isEmpty(this.element.filePath)) {
            return null;
        }
        return BitmapCache.getInstance().getBitmap(this.element.filePath);
    }

    public RenderEntry copy() {
        RenderEntry pageNode = new RenderEntry();
        pageNode.type = this.type;
        // Null parts stay null in the copy rather than being created.
        if (this.element != null) {
            pageNode.element = this.element.copy();
        }
        if (this.layer != null) {
            pageNode.layer = this.layer.copy();
        }
        return pageNode;
    }
}
