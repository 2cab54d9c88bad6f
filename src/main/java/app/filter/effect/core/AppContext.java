package app.filter.effect.core;

import kotlin.jvm.internal.Intrinsics;

import app.filter.effects.ColorBorderFilter;
import app.core.render.texture.QuadCorners;
import app.core.render.texture.Vec2;
import app.core.render.TextureHolder;

public class AppContext extends AdEventCallback {
    public ColorBorderFilter borderFilter = new ColorBorderFilter();


    @Override
    public void update(float f) {
        super.update(f);
        setEnabled(getSession().getCombo().getPipeline().getRect().isVisible());
        int centerX = getSession().getCombo().getPipeline().getRect().getCenterX();
        int centerY = getSession().getCombo().getPipeline().getRect().getCenterY();
        int width = getSession().getCombo().getPipeline().getRect().getWidth();
        int height = getSession().getCombo().getPipeline().getRect().getHeight();
        int i = width / 2;
        float f2 = centerX - i;
        float f3 = centerX + i;
        int i2 = height / 2;
        float f4 = centerY - i2;
        float f5 = centerY + i2;
        QuadCorners quadCorners = new QuadCorners(new Vec2(f2, f4), new Vec2(f3, f4), new Vec2(f2, f5), new Vec2(f3, f5));
        inputBitmap().setPadding(quadCorners.mapToNormalized(getWidth(), getHeight()));
        int centerX2 = getSession().getCombo().getPipeline().getOutput().getCenterX();
        int centerY2 = getSession().getCombo().getPipeline().getOutput().getCenterY();
        int width2 = getSession().getCombo().getPipeline().getOutput().getWidth();
        int height2 = getSession().getCombo().getPipeline().getOutput().getHeight();
        int i3 = width2 / 2;
        float width3 = (float) (centerX2 - i3) / getWidth();
        float width4 = (float) (centerX2 + i3) / getWidth();
        float i4 = 1;
        int i5 = height2 / 2;
        // Texture coordinates run bottom-up, so the vertical values are flipped.
        float height3 = i4 - ((float) (centerY2 - i5) / getHeight());
        float height4 = i4 - ((float) (centerY2 + i5) / getHeight());
        inputBitmap().setCoords(new float[]{width3, height4, width4, height4, width3, height3, width4, height3});
        borderFilter().setPadding(inputBitmap().getPadding());
        borderFilter().setColor(getSession().getCombo().getPipeline().getRect().getColor());
        borderFilter().setBorderWidth(getSession().getCombo().getPipeline().getRect().getThickness());
        getBlendNode().setBlendMode(getSession().getCombo().getSize().getHeight());
        getBlendNode().setIntensity(getSession().getCombo().getSize().getWidth());
    }

    @Override
    public void render(int[] texID, int i, int i2) {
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
        super.addChildren();
        getNodes().add(borderFilter);
    }
}
