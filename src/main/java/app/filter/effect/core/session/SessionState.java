package app.filter.effect.core.session;

import android.graphics.Color;

import app.shader.node.blend.BlendMode;

/** What the frame runner (app.filter.effect.core.AppContext) draws: the picture's frame, where it goes, and how it blends with the photo. */
public final class SessionState {
    public Combo combo;
    public Combo.Size size;

    public SessionState(Combo combo, Combo.Size size) {
        this.combo = combo;
        this.size = size;
    }

    /** Kotlin's default-argument form: each bit of {@code defaults} set takes that argument's default (the size's is the combo's own). */
    public SessionState(Combo combo, Combo.Size size, int defaults, Object marker) {
        this((defaults & 1) != 0 ? new Combo() : combo, size);
        if ((defaults & 2) != 0) this.size = this.combo.size; else this.combo.size = this.size;
    }

    public Combo getCombo() {
        return combo;
    }

    public SessionState getState() {
        return this;
    }

    public static final class Combo {
        public Pipeline pipeline = new Pipeline();
        public Size size = new Size();

        public Pipeline getPipeline() {
            return pipeline;
        }

        public Size getSize() {
            return size;
        }

        /** The blend of the framed picture on the photo: height is the mode, width the strength. */
        public static final class Size {
            public BlendMode height = BlendMode.Normal;
            public float width = 1f;

            public BlendMode getHeight() {
                return height;
            }

            public float getWidth() {
                return width;
            }
        }
    }

    /** Where the picture is cut from (rect, shown with a border) and where it is drawn (output), in pixels. */
    public static final class Pipeline {
        public Frame rect = new Frame();
        public Frame output = new Frame();

        public Frame getRect() {
            return rect;
        }

        public Frame getOutput() {
            return output;
        }
    }

    public static final class Frame {
        public boolean visible;
        public int centerX;
        public int centerY;
        public int width;
        public int height;
        public int color = Color.WHITE;
        public int thickness;

        public boolean isVisible() {
            return visible;
        }

        public int getCenterX() {
            return centerX;
        }

        public int getCenterY() {
            return centerY;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getColor() {
            return color;
        }

        public int getThickness() {
            return thickness;
        }
    }
}
