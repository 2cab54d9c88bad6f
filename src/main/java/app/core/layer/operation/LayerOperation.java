package app.core.layer.operation;

import android.graphics.Matrix;

import app.core.layer.operation.state.LayerState;
import app.core.state.LayerAction;
import app.core.state.OverlayKind;

/**
 * One change the GL layer view sends its renderer: what to do (action) with which layer (kind, index, the target
 * index of a switch), the layer's new state, its matrix, and which parts of that state changed.
 */
public class LayerOperation {
    public LayerState layer;
    public LayerAction action = LayerAction.None;
    public OverlayKind kind = OverlayKind.Common;
    public int index = -1;
    public int targetIndex = -1;
    public Matrix matrix;
    public final Changes changes = new Changes();

    public LayerState getLayer() {
        return layer;
    }

    public void setLayer(LayerState layer) {
        this.layer = layer;
    }

    public LayerAction getAction() {
        return action;
    }

    public void setAction(LayerAction action) {
        this.action = action;
    }

    public OverlayKind getKind() {
        return kind;
    }

    public void setKind(OverlayKind kind) {
        this.kind = kind;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Changes getChanges() {
        return changes;
    }

    /** Which parts of the layer's state changed, for the main part and the mask part. */
    public static class Changes {
        public final PartChanges mainPartChanges = new PartChanges();
        public final PartChanges maskPartChanges = new PartChanges();

        public PartChanges getMainPartChanges() {
            return mainPartChanges;
        }

        public PartChanges getMaskPartChanges() {
            return maskPartChanges;
        }
    }

    public static class PartChanges {
        public final Flags shapeChanges = new Flags();
        public final Flags overlayImageChanges = new Flags();
        public final Flags filteredImageChanges = new Flags();
        public final Flags lutChanges = new Flags();
        public final Flags blendChanges = new Flags();
        public final AdjustmentChanges adjustmentChanges = new AdjustmentChanges();
        public boolean maskTypeChanged;

        public Flags getShapeChanges() {
            return shapeChanges;
        }

        public Flags getOverlayImageChanges() {
            return overlayImageChanges;
        }

        public Flags getFilteredImageChanges() {
            return filteredImageChanges;
        }

        public Flags getLutChanges() {
            return lutChanges;
        }

        public Flags getBlendChanges() {
            return blendChanges;
        }

        public AdjustmentChanges getAdjustmentChanges() {
            return adjustmentChanges;
        }

        public void setMaskTypeChanged(boolean changed) {
            this.maskTypeChanged = changed;
        }
    }

    public static class AdjustmentChanges {
        public final Flags brightness = new Flags();
        public final Flags contrast = new Flags();
        public final Flags saturation = new Flags();
        public final Flags hue = new Flags();
        public final Flags sharpness = new Flags();
        public final Flags warmth = new Flags();
        public final Flags vignette = new Flags();
        public final Flags shadows = new Flags();

        public Flags getBrightness() {
            return brightness;
        }

        public Flags getContrast() {
            return contrast;
        }

        public Flags getSaturation() {
            return saturation;
        }

        public Flags getHue() {
            return hue;
        }

        public Flags getSharpness() {
            return sharpness;
        }

        public Flags getWarmth() {
            return warmth;
        }

        public Flags getVignette() {
            return vignette;
        }

        public Flags getShadows() {
            return shadows;
        }
    }

    /** The changed members of one part of the state. */
    public static class Flags {
        public boolean bitmapChanged, enabledChanged, rectChanged, visibleChanged, intensityChanged, cubeChanged,
                alphaChanged, modeChanged, valueChanged, firstChanged, secondChanged;

        public void setBitmapChanged(boolean changed) {
            bitmapChanged = changed;
        }

        public void setEnabledChanged(boolean changed) {
            enabledChanged = changed;
        }

        public void setRectChanged(boolean changed) {
            rectChanged = changed;
        }

        public void setVisibleChanged(boolean changed) {
            visibleChanged = changed;
        }

        public void setIntensityChanged(boolean changed) {
            intensityChanged = changed;
        }

        public void setCubeChanged(boolean changed) {
            cubeChanged = changed;
        }

        public void setAlphaChanged(boolean changed) {
            alphaChanged = changed;
        }

        public void setModeChanged(boolean changed) {
            modeChanged = changed;
        }

        public void setValueChanged(boolean changed) {
            valueChanged = changed;
        }

        public void setFirstChanged(boolean changed) {
            firstChanged = changed;
        }

        public void setSecondChanged(boolean changed) {
            secondChanged = changed;
        }
    }
}
