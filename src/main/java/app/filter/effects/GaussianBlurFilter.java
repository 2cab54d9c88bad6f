/*
 * Sets up the uniforms for a blur pass along one axis. After the program is linked, onInitHandles
 * looks up the blur size and step uniforms. Each onPreDraw then pushes blurSize plus a per-axis
 * step, derived from the renderer's view mapping of the filter's size. Exactly one of the two
 * steps is nonzero, and the horizontal flag picks which one.
 */
package app.filter.effects;

import app.core.render.texture.QuadCorners;

public class GaussianBlurFilter extends GlFilterBase {

    public String tag;
    public String name;
    public float blurSize;
    /**
     * Uniform locations stay -1 until onInitHandles runs, so onPreDraw must only be called after
     * the handles have been looked up.
     */
    public int blurSizeHandle;
    public boolean horizontal;
    public int widthStepHandle;
    public int heightStepHandle;
    public boolean enabled;

    public GaussianBlurFilter() {
        super();
        tag =  GaussianBlurFilter.class.getSimpleName();
        name = "GaussianBlur";
        blurSize = 1;
        blurSizeHandle = -1;
        widthStepHandle = -1;
        heightStepHandle = -1;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTag() {

        return this.tag;
    }

    public final void  setBlurSize(float value)
    {
        this.blurSize = value;
    }

    public final void setHorizontal(boolean value) {
        horizontal = value;
    }


    @Override
    public void onInitHandles() {
        super.onInitHandles();
        this.blurSizeHandle = this.getUniformLocation("uBlurSize");
        widthStepHandle = this.getUniformLocation("uWidthStep");
        heightStepHandle = getUniformLocation("uHeightStep");
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        GlUtilsKt.setFloat(this,  this.blurSizeHandle, this.blurSize, null, 4, null);
        QuadCorners quad = this.getRenderer().mapToViewCoords(this.getWidth(), this.getHeight());
        // Each step is the mapped quad's extent divided by the size squared; for a width of 100
        // and a mapped width of 2, stepx is 2 / 10000 = 0.0002.
        float stepx = quad.getWidth() / (this.getWidth() * this.getWidth());
        float stepy = quad.getHeight() / (this.getHeight() * this.getHeight());
        // When horizontal is true, the width step is sent as 0 and only the height step is
        // nonzero; when it is false, the reverse holds.
        GlUtilsKt.setFloat(this, widthStepHandle, horizontal ? 0f : stepx, null, 4, null);
        GlUtilsKt.setFloat(this, heightStepHandle, horizontal ? stepy : 0f, null, 4, null);

     }
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
