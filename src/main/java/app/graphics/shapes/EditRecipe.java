/*
 * Holds one editing state as a mutable set of option objects: output size, source picture, mask
 * type, cartoon, 2D and 3D lookup tables, blur, colour adjustments, erase and blend, plus a flag
 * for the output pass. Callers build it either with every value or through the bitmask
 * constructor, which fills the chosen slots with fresh neutral options. They then read and replace
 * slots through the getters and setters or the public fields. copy() returns a new recipe that
 * still points at the same option objects, and toDebugString() walks every slot to dump the whole
 * state as text.
 */
package app.graphics.shapes;

import androidx.annotation.NonNull;
import app.shader.node.blend.BlendMode;
import app.core.render.texture.QuadCorners;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class EditRecipe {

    @NonNull
    public IntSize size;

    @NonNull
    public ImageLayer picture;

    @NonNull
    public MaskType maskType;

    @NonNull
    public CartoonOption cartoon;

    @NonNull
    public ScaledImageLayer lut;

    @NonNull
    public Lut3dOption lut3d;

    @NonNull
    public BlurOption blur;

    @NonNull
    public AdjustOption adjust;

    @NonNull
    public EraseOption erase;

    @NonNull
    public BlendOption blend;

    public boolean isOutput;

    /**
     * Stores each reference as given, with no null checks and no copying, so the recipe shares
     * these objects with the caller.
     */
    public EditRecipe(@NonNull IntSize size, @NonNull ImageLayer picture, @NonNull MaskType maskType, @NonNull CartoonOption cartoon,
                      @NonNull ScaledImageLayer lut, @NonNull Lut3dOption lut3d, @NonNull BlurOption blur, @NonNull AdjustOption adjust, @NonNull EraseOption erase, @NonNull BlendOption blend, boolean isOutput) {
        this.size = size;
        this.picture = picture;
        this.maskType = maskType;
        this.cartoon = cartoon;
        this.lut = lut;
        this.lut3d = lut3d;
        this.blur = blur;
        this.adjust = adjust;
        this.erase = erase;
        this.blend = blend;
        this.isOutput = isOutput;
    }

    // Each bit of "defaults" selects the default value for the matching parameter
    public EditRecipe(IntSize size, ImageLayer picture, MaskType maskType, CartoonOption cartoon,
                      ScaledImageLayer lut, Lut3dOption lut3d, BlurOption blur, AdjustOption adjust, EraseOption erase, BlendOption blend, boolean isOutput,
                      int defaults, DefaultConstructorMarker marker) {
        // Worked example: defaults = 0x401 sets bits 0 and 10, so size becomes a new 0x0 IntSize
        // and isOutput becomes false, while the other nine arguments pass through unchanged, even
        // if null. Each default is a newly built object, so recipes made this way never share
        // option instances. Most defaults are zero or false, but contrast and saturation start at
        // 1.0, and blend starts with true, Normal mode and 1.0.
        this((defaults & 1) != 0 ? new IntSize(0, 0) : size,
                (defaults & 2) != 0 ? new ImageLayer(true, null, new QuadCorners(null, null, null, null, 15, null), false) : picture,
                (defaults & 4) != 0 ? MaskType.None : maskType,
                (defaults & 8) != 0 ? new CartoonOption(false, null) : cartoon,
                (defaults & 0x10) != 0 ? new ScaledImageLayer(false, null, new QuadCorners(null, null, null, null, 15, null), 0.0F) : lut,
                (defaults & 0x20) != 0 ? new Lut3dOption(false, null, 0.0F) : lut3d,
                (defaults & 0x40) != 0 ? new BlurOption(false, BlurType.None, 0.0F, 0.0F, BlurShape.None, 0, 0, 0.0F, 0.0F, false) : blur,
                (defaults & 0x80) != 0 ? new AdjustOption(new BrightnessOption(false, 0.0F), new ContrastOption(false, 1.0F),
                        new SaturationOption(false, 1.0F), new TemperatureOption(false, 0.0F, 0.0F), new SharpnessOption(false, 0.0F),
                        new HueOption(false, 0.0F), new HighlightsOption(false, 0.0F), new ShadowsOption(false, 0.0F)) : adjust,
                (defaults & 0x100) != 0 ? new EraseOption(false, null, new Spacing(false, 0, 0, 0, 0, 0, 0, 127, null),
                        new Spacing(false, 0, 0, 0, 0, 0, 0, 127, null)) : erase,
                (defaults & 0x200) != 0 ? new BlendOption(true, BlendMode.Normal, 1.0F) : blend,
                (defaults & 0x400) != 0 ? false : isOutput);
    }

    @NonNull
    public IntSize getSize(){ return size; }

    @NonNull
    public ImageLayer getPicture(){
        return picture;
    }

    @NonNull
    public MaskType getMaskType() { return maskType; }

    @NonNull
    public ScaledImageLayer getLut() { return lut; }

    @NonNull
    public Lut3dOption getLut3d() {
        return lut3d;
    }

    @NonNull
    public BlurOption getBlur() { return blur; }

    @NonNull
    public AdjustOption getAdjust() {
        return adjust;
    }

    @NonNull
    public EraseOption getErase() {
        return erase;
    }

    @NonNull
    public BlendOption getBlend() {
        return blend;
    }

    public boolean isOutput(){
        return isOutput;
    }

    @NonNull
    public CartoonOption getCartoon() {
        return cartoon;
    }

    public void setPicture(@NonNull ImageLayer pic){
        picture = pic;
    }

    public void setLut(@NonNull ScaledImageLayer lut) {
        this.lut = lut;
    }

    public void setLut3d(@NonNull Lut3dOption lut3d) {
        this.lut3d = lut3d;
    }

    public void setBlur(@NonNull BlurOption blur) { this.blur = blur; }

    public void setAdjust(@NonNull AdjustOption adjust) { this.adjust = adjust; }

    public void setBlend(@NonNull BlendOption blend) { this.blend = blend; }

    public void setSize(@NonNull IntSize size) { this.size = size; }

    public void setOutput(boolean isOutput) { this.isOutput = isOutput; }

    /**
     * There is no setter for cartoon or erase, so those slots change only through the constructor
     * or the public fields.
     */
    public void setMaskType(@NonNull MaskType maskType) { this.maskType = maskType; }

    @NonNull
    public EditRecipe copy(){
        // This is a shallow copy: the new recipe holds the same IntSize and option objects, so
        // copy().getSize().setWidth(10) also changes this recipe's size; only replacing a slot
        // through a setter keeps the two recipes apart.
        return new EditRecipe(getSize(), getPicture(), getMaskType(), getCartoon(), getLut(), getLut3d(), getBlur(), getAdjust(), getErase(), getBlend(), isOutput());
    }

    /**
     * Builds the dump by string concatenation, one line per slot, with every line after the first
     * starting with a comma. Labels are fixed text and do not always match the getter, so match
     * them by position: blurSize shows getSteps(), blurDegree getSamples(), radius getIntensity()
     * and test isReverse().
     */
    public String toDebugString(){
        String sb = "";

        sb += "size=(" + getSize().getWidth() + "," + getSize().getHeight() + ")\n";

        // Bitmaps and corner objects print through their own toString(); LRflip is the label
        // printed for isClipped().
        sb += ",picture=[enable=" + getPicture().isEnabled() + ",bitmap=" + getPicture().getBitmap() + ",rect=" + getPicture().getCorners() + ",LRflip=" + getPicture().isClipped()+ "]\n";

        sb += ",cartoon=[enable=" + getCartoon().isEnabled() + ",bitmap=" + getCartoon().getBitmap() + "]\n";

        sb += ",maskType=(" + getMaskType() + ")\n";

        sb += ",lut=[enable=" + getLut().isEnabled() + ",bitmap=" + getLut().getBitmap() + ",intensity=" + getLut().getScale() + "]\n";

        // Prints the cube's byte count rather than its contents, or null when no cube is set, so
        // an absent table does not throw here.
        sb += ",lut3d=[enable=" + getLut3d().isEnabled() + ",cube.size=" + (getLut3d().getCube()==null?null:getLut3d().getCube().length) + ",intensity=" +getLut3d().getIntensity() +"]\n";

        //blur
        sb += ",blur=[enable=" + getBlur().isEnabled() + ",blurType=" + getBlur().getBlurType() + ",blurSize=" + getBlur().getSteps() + ",blurDegree=" + getBlur().getSamples() +
                ",shape=" + getBlur().getShapeType() + ",center=(" + getBlur().getCenterX() + "," + getBlur().getCenterY() + "),degree=" + getBlur().getAngle()
                + ",radius=" + getBlur().getIntensity() + ",test=" + getBlur().isReverse()
                + "]\n";
        //adjust
        //  brightness
        sb += ",adjust: brightness=[enable=" + getAdjust().getBrightness().isEnabled() + ",value=" + getAdjust().getBrightness().getValue() + "]\n";
        //  contrast
        sb += ",          contrast=[enable=" + getAdjust().getContrast().isEnabled() + ",value=" + getAdjust().getContrast().getValue() + "]\n";
        //  saturation
        sb += ",        saturation=[enable=" + getAdjust().getSaturation().isEnabled() + ",value=" + getAdjust().getSaturation().getValue() + "]\n";
        //temperature
        sb += ",       temperature=[enable=" + getAdjust().getTemperature().isEnabled() + ",value0=" + getAdjust().getTemperature().getValue0() + ",value1=" + getAdjust().getTemperature().getValue1() + "]\n";
        //  sharpness
        sb += ",         sharpness=[enable=" + getAdjust().getSharpness().isEnabled() + ",value=" + getAdjust().getSharpness().getValue() + "]\n";
        //  hue
        sb += ",               hue=[enable=" + getAdjust().getHue().isEnabled() + ",value=" + getAdjust().getHue().getValue() + "]\n";
        //highlight
        sb += ",        highlights=[enable=" + getAdjust().getHighlights().isEnabled() + ",value=" + getAdjust().getHighlights().getValue() + "]\n";
        //shadow
        sb += ",           shadows=[enable=" + getAdjust().getShadows().isEnabled() + ",value=" + getAdjust().getShadows().getValue() + "]\n";

        // Prints each rect as left,top,right,bottom, first the touch area and then the shown area.
        sb += ",erase=[enable=" + getErase().isEnabled() + ",bitmap=" + getErase().getBitmap() + ",touchRect=" + getErase().getTouchRect().getLeft() + "," +
                getErase().getTouchRect().getTop() + "," + getErase().getTouchRect().getRight() + "," + getErase().getTouchRect().getBottom() +
                ",showRect=" + getErase().getShowRect().getLeft() + "," + getErase().getShowRect().getTop() + "," + getErase().getShowRect().getRight() + "," + getErase().getShowRect().getBottom()
                + "]\n";
        sb += ",blend=[enable=" + getBlend().isEnabled() + ",mode=" + getBlend().getMode() + ",intensity=" + getBlend().getIntensity()
                + "]\n";

        sb += ",isOutput=(" + isOutput() + ")\n";

        // Wrapping happens last so the dump opens with a begin line and closes with an end line.
        sb = "begin\n" + sb + "end\n";

        return sb;
    }
}
