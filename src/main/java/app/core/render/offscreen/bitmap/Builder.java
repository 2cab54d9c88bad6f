/*
 * Runs one effect filter over a bitmap offscreen and returns a bitmap. setBitmap must come first:
 * it builds the node, the bitmap texture and a renderer sized to the bitmap, and render uses
 * texture without a null check. Each render makes a new InputSource with the given callback and
 * wires it into the filter. release tears everything down, after which setBitmap is needed again.
 */
package app.core.render.offscreen.bitmap;

import android.graphics.Bitmap;

import app.gfx.util.OffscreenRenderer;

import imagefilter.gl.pipeline.FilterNode;
import imagefilter.gl.pipeline.source.InputSource;
import app.gl.BitmapTexture;
import imagefilter.gl.pipeline.filter.EffectFilter;

public final class Builder {

    public FilterNode node;
    public OffscreenRenderer renderer;
    public BitmapTexture texture;
    public InputSource source;

    // Set source to bitmap
    public final void setBitmap(Bitmap bitmap) {
        this.node = new FilterNode();
        this.texture = new BitmapTexture(null, bitmap);
        this.renderer = new OffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
        FilterNode filterNode = node;
        if (filterNode != null) {
            filterNode.attach(texture);
        }
    }

    public final Bitmap render(EffectFilter filter) {
        return render(filter, null);
    }

    public final Bitmap render(EffectFilter filter, InputSource.BitmapCallback finalCallback) {
        this.source = new InputSource(finalCallback);

        filter.setInput(source);

        texture.setFilter(filter);

        if (node != null) node.prepare();

        if (renderer != null) renderer.setNode(node);

        if (renderer != null) renderer.begin();

        // The bitmap is read from source before node.apply and run, so the returned value is what
        // source holds at this point.
        Bitmap bitmap = source != null ? source.getBitmap() : null;

        if (node != null) node.apply();

        if (texture != null) texture.bind(filter);
        filter.setSource(source);
        if (node != null) node.run(filter);
        return bitmap;
    }

    public final void release() {
        if (node != null) node.detach(texture);
        node = null;

        if (renderer != null) renderer.release();
        renderer = null;

        if (texture != null) texture.release();
        texture = null;

        if (source != null) source.release();
        source = null;
    }
}
