package app.core.layer.operation.state;

import android.graphics.Bitmap;

import app.core.layer.model.params.DualValueFilter;
import app.core.render.texture.QuadCorners;
import app.graphics.shapes.MaskType;
import app.shader.node.blend.BlendMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the GL layer view asks its renderer to show for one layer: the layer's main picture and its mask part,
 * each with its shape (picture and place), overlay and filtered pictures, LUT, blend and adjustments.
 */
public class LayerState {
    public String name;
    public int id;
    public Content content;
    public int edgeValue;

    public LayerState(String name, int id, Content content) {
        this.name = name;
        this.id = id;
        this.content = content;
    }

    /** Kotlin's default-argument form: each bit of mask takes that argument's default. */
    public LayerState(String name, int id, Content content, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? -1 : id, (mask & 4) != 0 ? new Content() : content);
    }

    public Content getContent() {
        return content;
    }

    public void setEdgeValue(int edgeValue) {
        this.edgeValue = edgeValue;
    }

    /** The layer's two parts. */
    public static class Content {
        public final Part mainPart = new Part();
        public final Part maskPart = new Part();

        public Part getMainPart() {
            return mainPart;
        }

        public Part getMaskPart() {
            return maskPart;
        }
    }

    public static class Part {
        public final Shape shape = new Shape();
        public final Image overlayImage = new Image();
        public final Image filteredImage = new Image();
        public final Lut lut = new Lut();
        public final Blend blend = new Blend();
        public final Adjustments adjustments = new Adjustments();
        public MaskType maskType = MaskType.None;

        public Shape getShape() {
            return shape;
        }

        public Image getOverlayImage() {
            return overlayImage;
        }

        public Image getFilteredImage() {
            return filteredImage;
        }

        public Lut getLut() {
            return lut;
        }

        public Blend getBlend() {
            return blend;
        }

        public Adjustments getAdjustments() {
            return adjustments;
        }

        public void setMaskType(MaskType maskType) {
            this.maskType = maskType;
        }
    }

    /** The picture, whether it is on and shown, and its four corners. */
    public static class Shape {
        public boolean enabled;
        public boolean visible = true;
        public Bitmap bitmap;
        public QuadCorners rect;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setRect(QuadCorners rect) {
            this.rect = rect;
        }
    }

    public static class Image {
        public boolean enabled;
        public Bitmap bitmap;
        public float intensity;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }
    }

    public static class Lut {
        public boolean enabled;
        public byte[] cube;
        public float intensity;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setCube(byte[] cube) {
            this.cube = cube;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }
    }

    public static class Blend {
        public boolean enabled;
        public BlendMode mode = BlendMode.Normal;
        public float alpha = 1f;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setMode(BlendMode mode) {
            this.mode = mode;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }
    }

    /** An adjustment with one value. */
    public static class Value {
        public boolean enabled;
        public float value;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    public static class Adjustments {
        public final Value brightness = new Value();
        public final Value contrast = new Value();
        public final Value saturation = new Value();
        public final DualValueFilter hue = new DualValueFilter();
        public final Value sharpness = new Value();
        public final Value warmth = new Value();
        public final Value vignette = new Value();
        public final Value shadows = new Value();

        public Value getBrightness() {
            return brightness;
        }

        public Value getContrast() {
            return contrast;
        }

        public Value getSaturation() {
            return saturation;
        }

        public DualValueFilter getHue() {
            return hue;
        }

        public Value getSharpness() {
            return sharpness;
        }

        public Value getWarmth() {
            return warmth;
        }

        public Value getVignette() {
            return vignette;
        }

        public Value getShadows() {
            return shadows;
        }
    }
}
