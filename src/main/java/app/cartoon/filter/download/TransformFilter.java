/*
 * Uploads crop edges, view size, gaps, bottom padding, a corner radius and a transition flag to a
 * crop fragment shader before each draw. Setters only store values on fields, and nothing reaches
 * the GPU until onPreDraw sends them all again, so a change shows on the next draw. onInit must
 * run first to resolve the uniform locations. These start at -1, a location GL ignores for
 * glUniform calls.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

/**
 * 变换滤镜
 */
public final class TransformFilter extends BaseGlFilter {
    public float cropBottom;

    public float cropLeft;

    public float cropRight;

    public float cropTop;

    public boolean debug;

    public int gapX;

    public int gapY;

    public int viewHeight;

    public int viewWidth;

    public int bottomPadding;
    public int bottomPaddingLocation;
    public int gapXLocation;
    public int gapYLocation;
    public int viewHeightLocation;
    public int viewWidthLocation;
    public int cropTopLocation;
    public int cropRightLocation;
    public int cropLeftLocation;
    public int cropBottomLocation;
    public int inTransitionLocation;
    public int inTransition;
    public int radiusLocation;
    public int radiusValue;

    public float scale;

    public TransformFilter(Context context) {
        super("TransformB", ShaderSources.INSTANCE.getVertexShader(), ShaderSources.INSTANCE.getCropFragment());
        // Left and bottom keep the default 0, so the four crop uniforms start as 0, 1, 0, 1 for
        // left, right, bottom and top.
        this.cropRight = 1.0f;
        this.cropTop = 1.0f;
        this.inTransition = 1;
        this.scale = 1.0f;
        // Until onInit replaces them, these -1 locations make every glUniform call in onPreDraw a
        // silent no-op.
        this.viewWidthLocation = -1;
        this.viewHeightLocation = -1;
        this.gapXLocation = -1;
        this.gapYLocation = -1;
        this.cropLeftLocation = -1;
        this.cropRightLocation = -1;
        this.cropBottomLocation = -1;
        this.cropTopLocation = -1;
        this.bottomPaddingLocation = -1;
        this.inTransitionLocation = -1;
        this.radiusLocation = -1;
    }

    public final void setCropBottom(float cropBottom) {
        this.cropBottom = cropBottom;
    }

    public final void setCropRight(float cropRight) {
        this.cropRight = cropRight;
    }

    @Override
    public void onPreDraw() {
        // The integer uniforms carry pixel values (view size, gaps, padding), while the four crop
        // edges go as floats.
        GLES20.glUniform1i(this.viewWidthLocation, this.viewWidth);
        GLES20.glUniform1i(this.viewHeightLocation, this.viewHeight);
        GLES20.glUniform1i(this.gapXLocation, this.gapX);
        GLES20.glUniform1i(this.gapYLocation, this.gapY);
        GLES20.glUniform1i(this.bottomPaddingLocation, this.bottomPadding);
        GLES20.glUniform1f(this.cropLeftLocation, this.cropLeft);
        GLES20.glUniform1f(this.cropRightLocation, this.cropRight);
        GLES20.glUniform1f(this.cropBottomLocation, this.cropBottom);
        GLES20.glUniform1f(this.cropTopLocation, this.cropTop);
        // corner radius only applies when there is a bottom padding
        radiusValue = this.bottomPadding == 0 ? 0 : (int) (0.05f * viewWidth);
        // With a 1080-pixel view width and nonzero padding, the radius is (int) 54.0 = 54. With
        // zero padding it is 0 whatever the width.
        GLES20.glUniform1i(radiusLocation, radiusValue);
        GLES20.glUniform1i(inTransitionLocation, inTransition);
    }

    public final void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // This only defers to the base class; the view size used by the shader comes from
        // setViewWidth and setViewHeight, not from the output size.
        super.onOutputSizeChanged(width, height);
        }

        @Override
        public void onInit() {
            super.onInit();
            this.viewWidthLocation = GLES20.glGetUniformLocation(getProgram(), "uViewWidth");
            this.viewHeightLocation = GLES20.glGetUniformLocation(getProgram(), "uViewHeight");
            this.gapXLocation = GLES20.glGetUniformLocation(getProgram(), "uGapX");
            this.gapYLocation = GLES20.glGetUniformLocation(getProgram(), "uGapY");
            this.bottomPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "uBottomPadding");
            this.cropLeftLocation = GLES20.glGetUniformLocation(getProgram(), "uCropLeft");
            this.cropRightLocation = GLES20.glGetUniformLocation(getProgram(), "uCropRight");
            this.cropBottomLocation = GLES20.glGetUniformLocation(getProgram(), "uCropBottom");
            this.cropTopLocation = GLES20.glGetUniformLocation(getProgram(), "uCropTop");
            GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
            GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
            GLES20.glGetUniformLocation(getProgram(), "uTranslateY");
            GLES20.glGetUniformLocation(getProgram(), "uOffsetX");
            GLES20.glGetUniformLocation(getProgram(), "uOffsetY");
            // The transition flag and radius locations are resolved here too, since onPreDraw
            // sends both on every draw.
            inTransitionLocation = GLES20.glGetUniformLocation(getProgram(), "uInTransition");
            radiusLocation = GLES20.glGetUniformLocation(getProgram(), "uRadius");
        }

        public final float getScale() {
            return this.scale;
        }

        public final void setScale(float scale) {
            this.scale = scale;
        }

        @Override
        public void destroyFramebuffers() {
            // Logs only when the debug field is set; the base class releases the framebuffers
            // either way.
            if (this.debug) {
                Log.e("jdoe", "jdoe Transform destroyFramebuffers");
            }
            super.destroyFramebuffers();
        }

        public final void setGapY(int gapY) {
            this.gapY = gapY;
        }

        /**
         * inTransition starts at 1 from the constructor and is sent as an integer uniform on every
         * draw.
         */
        public final void setInTransition(int inTransition) {
            this.inTransition = inTransition;
        }

        public final void setCropLeft(float cropLeft) {
            this.cropLeft = cropLeft;
        }

        public final void setGapX(int gapX) {
            this.gapX = gapX;
        }

        /**
         * viewWidth also drives the corner radius, which onPreDraw derives as 5 percent of it.
         */
        public final void setViewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
        }

        public final void setCropTop(float cropTop) {
            this.cropTop = cropTop;
        }

        public final void setViewHeight(int viewHeight) {
            this.viewHeight = viewHeight;
        }


    }
