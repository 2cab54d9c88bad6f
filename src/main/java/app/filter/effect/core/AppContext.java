/*
 * Inserts a colored border pass into the base chain, so render draws the input bitmap, then the
 * border, blend and overlay. Each update derives the node parameters from the session's pipeline.
 * The rectangle's visibility switches the whole chain on or off, and its pixel corners become the
 * input bitmap's padding. The output region becomes that bitmap's texture coordinates.
 */
package app.filter.effect.core;

import kotlin.jvm.internal.Intrinsics;

import app.filter.effects.ColorBorderFilter;
import app.core.render.texture.QuadCorners;
import app.core.render.texture.Vec2;
import app.core.render.TextureHolder;

public class AppContext extends AdEventCallback {
    public ColorBorderFilter borderFilter = new ColorBorderFilter();


    @Override
    public void update(float value) {
        super.update(value);
        setEnabled(getSession().getCombo().getPipeline().getRect().isVisible());
        int centerX = getSession().getCombo().getPipeline().getRect().getCenterX();
        int centerY = getSession().getCombo().getPipeline().getRect().getCenterY();
        int width = getSession().getCombo().getPipeline().getRect().getWidth();
        int height = getSession().getCombo().getPipeline().getRect().getHeight();
        int halfWidth = width / 2;
        float left = centerX - halfWidth;
        float right = centerX + halfWidth;
        int halfHeight = height / 2;
        float top = centerY - halfHeight;
        float bottom = centerY + halfHeight;
        QuadCorners quadCorners = new QuadCorners(new Vec2(left, top), new Vec2(right, top), new Vec2(left, bottom), new Vec2(right, bottom));
        inputBitmap().setPadding(quadCorners.mapToNormalized(getWidth(), getHeight()));
        int outputCenterX = getSession().getCombo().getPipeline().getOutput().getCenterX();
        int outputCenterY = getSession().getCombo().getPipeline().getOutput().getCenterY();
        int outputWidth = getSession().getCombo().getPipeline().getOutput().getWidth();
        int outputHeight = getSession().getCombo().getPipeline().getOutput().getHeight();
        int halfOutputWidth = outputWidth / 2;
        // For example, width 1000, centre 500 and region width 400 give leftU 0.3 and rightU 0.7.
        // Integer halving drops an odd pixel, and a zero width before resize yields infinite or
        // NaN values.
        float leftU = (float) (outputCenterX - halfOutputWidth) / getWidth();
        float rightU = (float) (outputCenterX + halfOutputWidth) / getWidth();
        int halfOutputHeight = outputHeight / 2;
        // Texture coordinates run bottom-up, so the vertical values are flipped.
        float topV = 1.0f - ((float) (outputCenterY - halfOutputHeight) / getHeight());
        // For example, height 800, centre 200 and region height 100 give topV = 1 - 150/800 =
        // 0.8125 and bottomV = 0.6875. The array runs bottom-left, bottom-right, top-left,
        // top-right.
        float bottomV = 1.0f - ((float) (outputCenterY + halfOutputHeight) / getHeight());
        inputBitmap().setCoords(new float[]{leftU, bottomV, rightU, bottomV, leftU, topV, rightU, topV});
        // The border reuses the padding just computed, so this must follow setPadding on the input
        // bitmap.
        borderFilter().setPadding(inputBitmap().getPadding());
        borderFilter().setColor(getSession().getCombo().getPipeline().getRect().getColor());
        borderFilter().setBorderWidth(getSession().getCombo().getPipeline().getRect().getThickness());
        getBlendNode().setBlendMode(getSession().getCombo().getSize().getHeight());
        getBlendNode().setIntensity(getSession().getCombo().getSize().getWidth());
    }

    @Override
    public void render(int[] texID, int offset, int outputId) {
        Intrinsics.checkNotNull(texID, "texID");
        if (!isEnabled()) {
            setOutputTexId(texID[0]);
            return;
        }
        for (TextureHolder textureHolder : getBuilders()) {
            textureHolder.prepare();
        }
        if (getBuilders().isEmpty()) {
            TextureHolder textureHolder = new TextureHolder();
            textureHolder.setSize(getWidth(), getHeight());
            getBuilders().add(textureHolder);
        }
        AdEventCallback.InitListener initListener = new AdEventCallback.InitListener(0, -1);
        processDefaults(this, inputBitmap(), new int[]{texID[0]}, initListener, false, 8, null);
        // The border takes only the input bitmap's result. The blend then mixes the original
        // texture with the bordered one, and the overlay, marked last, draws into holder 3.
        processDefaults(this, borderFilter, new int[]{initListener.getValue()}, initListener, false, 8, null);
        processDefaults(this, getBlendNode(), new int[]{texID[0], initListener.getValue()}, initListener, false, 8, null);
        process(getOverlayBitmap(), new int[]{initListener.getValue()}, initListener, true);
        setOutputTexId(initListener.getValue());
    }

    public final ColorBorderFilter borderFilter() {
        return this.borderFilter;
    }

    @Override
    public void addChildren() {
        // Appending the border to the node list gives it init, update, resize and release along
        // with the base nodes.
        super.addChildren();
        getNodes().add(borderFilter);
    }
}
