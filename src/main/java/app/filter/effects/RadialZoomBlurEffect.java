/*
 * Feeds a radial blur shader its blur strength, the filter's size and the image center. Locations
 * are found once, after the base ones. Every uploadUniforms call resends all values and recomputes
 * the center from the coordinate mapper, so the center follows size changes.
 */
package app.filter.effects;

import app.core.render.texture.Vec2;

/**
 * RadialZoomBlur effect: Creates a radial/zoom blur effect from the image center
 */
public class RadialZoomBlurEffect extends GlFilterBase {
    public String className = RadialZoomBlurEffect.class.getSimpleName();
    public String effectName = "RadialZoomBlur";
    public boolean enabled;
    
    // Blur parameters
    public float blurSize = 0f;
    
    // Uniform locations
    public int blurSizeLocation = -1;
    public int widthLocation = -1;
    public int heightLocation = -1;
    public int imageCenterXLocation = -1;
    public int imageCenterYLocation = -1;
    
    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        blurSizeLocation = getUniformLocation("uBlurSize");
        widthLocation = getUniformLocation("uWidth");
        heightLocation = getUniformLocation("uHeight");
        imageCenterXLocation = getUniformLocation("uImageCenterX");
        imageCenterYLocation = getUniformLocation("uImageCenterY");
    }
    
    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        GlUtilsKt.setUniformFloat(this, blurSizeLocation, blurSize, null, 4, null);
        // Width and height are sent as integers, while the center is sent as floats.
        GlUtilsKt.setUniformInt(this, widthLocation, getWidth(), null, 4, null);
        GlUtilsKt.setUniformInt(this, heightLocation, getHeight(), null, 4, null);
        // The center comes from the rectangle that mapToViewCoords returns for the filter's width
        // and height, not from half the width and half the height directly.
        Vec2 imageCenter = getCoordinateMapper().mapToViewCoords(getWidth(), getHeight()).getCenter();
        // With a height of 1000 and a mapped center y of 300, measured downward, the Y uniform
        // below gets 1000 - 300 = 700.
        GlUtilsKt.setUniformFloat(this, imageCenterXLocation, imageCenter.getX(), null, 4, null);
        // Y is flipped into GL coordinates
        GlUtilsKt.setUniformFloat(this, imageCenterYLocation, getHeight() - imageCenter.getY(), null, 4, null);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Set blur size
     * @param value Blur size
     */
    public final void setBlurSize(float value) {
        this.blurSize = value;
    }

    @Override
    public String getEffectName() {
        return effectName;
    }

    @Override
    public String getClassName() {
        return className;
    }
}
