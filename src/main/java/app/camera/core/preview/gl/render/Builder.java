/*
 * Draws the camera preview on a GLSurfaceView. The camera writes frames into a SurfaceTexture
 * created in onSurfaceCreated, and each new frame triggers a render request. On each frame the
 * image passes through the external-texture renderer, then an optional filter chain, then a
 * transform filter, and an overlay filter draws the result to the screen. When a transition is
 * requested with setCompletionListener(true, ...), the frame is first run through three pairs of
 * blur passes and the transform filter animates over roughly twenty frames, then the listener is
 * notified. All GL calls rely on the GL thread, so filter loading from other threads goes through
 * glView.queueEvent.
 */
package app.camera.core.preview.gl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.cartoon.filter.download.TransformFilter;
import app.cartoon.filter.download.HalfGaussianBlurFilter;
import app.cartoon.filter.download.FilterModel;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import app.imageedit.photo.editor.core.gpu.base.ExternalTextureRenderer;
import app.imageedit.render.ImageRenderer;
import app.imageedit.render.ScaleType;
import app.imageedit.render.TextureHelper;
import app.schedule.callback.SurfaceListener;
import app.camera.main.editor.effect.anim.LambdaBase;
import app.camera.util.DisplayUtil2;
import app.ui.model.AspectRatio;

import static app.common.lib.camera.opengl.TextureCoordinates.TEXTURE_COORDS;
import static app.common.lib.camera.opengl.TextureCoordinates.TEXTURE_NO_ROTATION;

/**
 * 相机GL渲染器
 */
public class Builder implements GLSurfaceView.Renderer,
        OnFrameAvailableListener {
    /**
     * Wraps the external texture in textureId; onDrawFrame latches the newest camera frame from it
     * with updateTexImage.
     */
    public SurfaceTexture surfaceTexture;
    public GLSurfaceView glView;
    //源显示控制
    public SurfaceListener cameraStream;
    public Context context;
    /**
     * -1 means no external texture has been obtained yet.
     */
    public int textureId = -1;
    public ExternalTextureRenderer externalRenderer = null;

    /**
     * Optional pass between the camera pass and the transform filter; null when nothing is loaded,
     * created by enqueueSource and dropped by releaseIfIdle.
     */
    public LambdaBase eventQueue = null;

    /**
     * Six filters used as three pairs, each pair blurring once with isVerticalBlur 1 and once with
     * -1.
     */
    public HalfGaussianBlurFilter[] blurFilters = null;
    public TransformFilter transformFilter = null;
    public BaseGlFilter overlayFilter = null;

    //是否立刻开始滤镜添加过程
    public boolean drawReady = false;

    /**
     * Set when setInputRect runs during a transition, so the remaining frames blend from
     * previousRect to currentRect.
     */
    public boolean drawCarried = false;
    /**
     * True once this transition's blur chain has run; later frames reuse lastPass instead of
     * blurring again, so the blurred image stays fixed while the transform animates.
     */
    public boolean pendingDraw = false;
    /**
     * Set when a transition finishes; while true, the transition path skips recomputing transform
     * parameters. The direct path clears it.
     */
    public boolean paramsDirty = false;

    /**
     * Texture id produced by the blur chain, reused while pendingDraw is true.
     */
    public int lastPass = -1;
    public int outputPass = -1;

    /**
     * previousRect keeps the rect from before the last setInputRect call, as the start point for
     * interpolation.
     */
    public AppContext currentRect = new AppContext();
    public AppContext previousRect = new AppContext();
    public CompletionListener completionListener;
    /**
     * Stored so that chains loaded later by enqueueSource start with the same progress value.
     */
    public int blurRadius = 100;
    //View大小
    public int viewWidth;
    public int viewHeight;
    public ScaleType rotation = ScaleType.NORMAL;
    public boolean flipY;
    public boolean surfaceChanged;
    public float[] transformMatrix = new float[16];
    /**
     * Set by setInputRect; the next frame pushes the view size to every filter before drawing.
     */
    public boolean needsRedraw = false;
    /**
     * Contents are rewritten on every frame by updateBuffers.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;


    public Builder(final GLSurfaceView view_,
                   final SurfaceListener cameraStream_, Context con) {
        ImageRenderer.ScaleType fitType = ImageRenderer.ScaleType.CENTER_INSIDE;
        this.glView = view_;
        this.cameraStream = cameraStream_;
        this.context = con;
        // GL reads vertex arrays from native memory, so the buffers are direct, in native byte
        // order, with 4 bytes per float.
        this.vertexBuffer = ByteBuffer
                .allocateDirect(TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(TEXTURE_NO_ROTATION).position(0);
        this.textureBuffer = ByteBuffer
                .allocateDirect(TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TEXTURE_COORDS).position(0);
    }


    @Override
    public void onDrawFrame(final GL10 gl) {
        // Sizes are pushed here, on the GL thread, because setInputRect may be called from another
        // thread.
        if (this.needsRedraw) {
            this.updateSizes();
            this.needsRedraw = false;
        }
        //对OpenGL的画面做清理
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT);
        // Must run on the GL thread before getTransformMatrix so the matrix matches the frame just
        // latched.
        surfaceTexture.updateTexImage();
        //获取在顶点变换过程中使用的4×4矩阵。
        surfaceTexture.getTransformMatrix(this.transformMatrix);
        this.externalRenderer.setTransform(this.transformMatrix);

        // Direct path: each getWidth call returns the texture a pass rendered into, which becomes
        // the next pass's input.
        if (!this.drawReady) {
            //没有变换滤镜直接展示
            int nextId = this.externalRenderer.getWidth(
                    this.textureId);
            if (this.eventQueue != null) {
                nextId = this.eventQueue.getWidth(nextId);
            }
            // Percent 1 with currentRect applies the full transform for a static frame. Resetting
            // to 0 after drawing means a later transition starts from 0.
            this.transformFilter.setPercent(1f);
            this.transformFilter.setInTransition(-1);
            this.applyParams(this.computeParams(this.currentRect));
            nextId = this.transformFilter.getWidth(nextId);
            this.updateBuffers();
            this.overlayFilter.draw(nextId, this.vertexBuffer,
                    this.textureBuffer);
            this.transformFilter.setPercent(0f);

            this.pendingDraw = false;
            this.lastPass = -1;
            this.paramsDirty = false;
            // Clearing pendingDraw and lastPass makes the next transition blur a fresh frame.
            this.outputPass = nextId;
        } else {
            //有变换滤镜
            //以相机纹理作为输入
            int nextId = this.textureId;
            if (!this.pendingDraw) {
                nextId = this.externalRenderer.getWidth(
                        nextId);
                if (this.eventQueue != null) {
                    nextId = this.eventQueue
                            .getWidth(nextId);
                }
                //每组两次模糊，方向相反
                for (int i = 0; i < (this.blurFilters.length / 2); i++) {
                    float numRadius = i % 3 + 1;
                    int t = i * 2;
                    blurFilters[t].needBlur = 1;
                    blurFilters[t].isVerticalBlur = 1;
                    blurFilters[t].blurSize = numRadius;
                    nextId = blurFilters[t].getWidth(nextId);
                    blurFilters[t + 1].needBlur = 1;
                    blurFilters[t + 1].isVerticalBlur = -1;
                    blurFilters[t + 1].blurSize = numRadius;
                    nextId = blurFilters[t + 1].getWidth(nextId);
                }
                this.lastPass = nextId;
                this.pendingDraw = true;
            } else {
                nextId = this.lastPass;
            }
            this.transformFilter.setInTransition(1);
            // After completion, paramsDirty keeps the last parameters until the direct path clears
            // it.
            if (!this.paramsDirty) {
                // Example: if previousRect.left is 0, currentRect.left is 100 and percent is 0.5,
                // this frame uses left 50.
                if (this.drawCarried) {
                    float percent = this.transformFilter.getPercent();
                    this.applyParams(this.computeParams(this.interpolateRect(
                            this.previousRect, this.currentRect, percent)));
                } else {
                    this.applyParams(
                            this.computeParams(this.currentRect));
                }
            }
            nextId = this.transformFilter.getWidth(nextId);
            this.updateBuffers();
            this.overlayFilter.draw(nextId, this.vertexBuffer,
                    this.textureBuffer);
            // Starting from 0, each frame adds 0.05, so the transition lasts about twenty frames
            // before reaching 1.
            float current = this.transformFilter.getPercent();
            if (current < 1F) {
                current = current + 0.05F;
            }
            // Clamped to 1. Clearing drawReady sends the next frame down the direct path, and the
            // listener is called on the GL thread.
            if (current >= 1F) {
                current = 1F;
                this.paramsDirty = true;
                this.drawReady = false;
                this.drawCarried = false;
                if (this.completionListener != null) {
                    this.completionListener.onComplete();
                }
            }
            this.transformFilter.setPercent(current);
        }
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture_) {
        //请求重新进行渲染处理
        this.glView.requestRender();
    }

    /**
     * Only stores the size; filters receive it when updateSizes runs after setInputRect or
     * enqueueSource.
     */
    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        //告知OpenGL渲染的界面范围
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        //显示图像的比例变换
        this.rotation = ScaleType.NORMAL;
        // Passed to DisplayUtil2.getTexture when the texture coordinates are rebuilt in
        // updateBuffers.
        this.surfaceChanged = true;
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        // Dither is off; face culling and depth testing are on for every later draw.
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(255f, 255f, 255f, 0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Filter objects survive across calls, but init runs every time because onSurfaceCreated
        // is called for each new EGL context, whose GL objects start empty.
        if (this.externalRenderer == null) {
            this.externalRenderer = new ExternalTextureRenderer(this.context);
        }
        this.externalRenderer.init();

        if (this.transformFilter == null) {
            this.transformFilter = new TransformFilter(this.context);
        }
        this.transformFilter.init();

        if (this.blurFilters == null) {
            this.blurFilters = new HalfGaussianBlurFilter[6];
            for (int i = 0; i < this.blurFilters.length; i++) {
                this.blurFilters[i] = new HalfGaussianBlurFilter(
                        this.context);
            }
        }
        for (int i = 0; i < this.blurFilters.length; i++) {
            this.blurFilters[i].init();
        }
        if (this.overlayFilter == null) {
            this.overlayFilter = new BaseGlFilter(this.context);
        }
        this.overlayFilter.init();

        // The old SurfaceTexture is bound to a texture from the previous context, so it is
        // released before a new one is made.
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        this.textureId = -1;
        if (this.textureId == -1) {
            this.textureId = TextureHelper.getContext();
            // If no texture id is returned, no SurfaceTexture is created and cameraStream receives
            // null.
            if (this.textureId != -1) {
                this.surfaceTexture = new SurfaceTexture(this.textureId);
                this.surfaceTexture.setOnFrameAvailableListener(this);
            }
        }
        // Hands the new SurfaceTexture to the camera side so frames go into the new texture.
        this.cameraStream.onSurfaceTextureUpdated(this.surfaceTexture);
    }

    public void setOnCompleteListener(final ImageRenderer.ScaleType value) {

    }

    /**
     * Forwarded at once when a chain exists; otherwise only stored, for the next enqueueSource.
     */
    public void setBlurRadius(final int value) {
        this.blurRadius = value;
        if (this.eventQueue == null) {
            return;
        }
        this.eventQueue.setProgress(value);
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Preview rect description. computeParams reads only ratio, left (as a top clip), width and
     * height; -1 marks unset, and width or height of 0 or less makes computeParams derive the size
     * itself.
     */
    public class AppContext {
        public int top;
        public int height;
        public int width;
        public int left;
        public int right;
        public float ratio;

        public AppContext() {
            this.ratio = -1F;
            this.left = -1;
            this.top = -1;
            this.right = -1;
            this.width = -1;
            this.height = -1;
        }

        /**
         * Field-by-field copy, so previousRect does not change when currentRect is later modified.
         */
        public AppContext copy() {
            AppContext appContext = new AppContext();
            appContext.ratio = this.ratio;
            appContext.left = this.left;
            appContext.top = this.top;
            appContext.right = this.right;
            appContext.width = this.width;
            appContext.height = this.height;
            return appContext;
        }
    }

    /**
     * Parameters passed to the transform filter. By the mapping in applyParams, rotation carries
     * the top clip, insetX and scaleX carry the left and right texture edges, and insetY and
     * scaleY carry the edges passed as crop bottom and crop top, all within 0 to 1.
     */
    public class AdEventCallback {
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int rotation;
        public float insetX;
        public float scaleX;
        public float insetY;
        public float scaleY;

        public AdEventCallback() {
            this.width = 0;
            this.height = 0;
            this.offsetX = 0;
            this.offsetY = 0;
            this.rotation = 0;
            this.insetX = 0F;
            this.scaleX = 1F;
            this.insetY = 0F;
            this.scaleY = 1F;
        }
    }

    /**
     * Must be called off the GL thread; the chain object may be created here, but loading runs
     * inside the queued runnable, where a GL context is current.
     */
    public void enqueueSource(final FilterModel source_) {
        if (this.eventQueue == null) {
            this.eventQueue = new LambdaBase();
        }
        this.glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // an earlier source's run may have released the chain since this one was queued
                if (Builder.this.eventQueue == null) {
                    Builder.this.eventQueue = new LambdaBase();
                }
                Builder.this.eventQueue.loadFilter(context, source_);
                Builder.this.eventQueue.setProgress(Builder.this.blurRadius);

                // Gives the new chain the current view size, then drops the chain if loading left
                // it with no entries.
                Builder.this.updateSizes();
                Builder.this.releaseIfIdle();
            }
        });
        // Makes sure a frame is drawn so the queued event runs and the new chain shows.
        this.glView.requestRender();
    }

    /**
     * Pushes viewWidth and viewHeight as size, input size and output size to every filter that
     * exists, skipping null ones.
     */
    public void updateSizes() {
        if (this.eventQueue != null) {
            this.eventQueue.setSize(this.viewWidth, this.viewHeight);
            this.eventQueue.setOutputSize(this.viewWidth, this.viewHeight);
            this.eventQueue.setInputSize(this.viewWidth, this.viewHeight);
        }
        if (this.externalRenderer != null) {
            this.externalRenderer.setSize(this.viewWidth, this.viewHeight);
            this.externalRenderer.setViewport(this.viewWidth, this.viewHeight);
        }
        if (this.transformFilter != null) {
            this.transformFilter.setSize(this.viewWidth, this.viewHeight);
            this.transformFilter.setOutputSize(this.viewWidth, this.viewHeight);
            this.transformFilter.setInputSize(this.viewWidth, this.viewHeight);
        }
        if (this.blurFilters != null) {
            for (int i = 0; i < this.blurFilters.length; i++) {
                this.blurFilters[i].setSize(this.viewWidth, this.viewHeight);
                this.blurFilters[i]
                        .setOutputSize(this.viewWidth, this.viewHeight);
                this.blurFilters[i]
                        .setInputSize(this.viewWidth, this.viewHeight);
            }
        }
        if (this.overlayFilter != null) {
            this.overlayFilter.setSize(this.viewWidth, this.viewHeight);
            this.overlayFilter
                    .setOutputSize(this.viewWidth, this.viewHeight);
            this.overlayFilter
                    .setInputSize(this.viewWidth, this.viewHeight);
        }
    }

    /**
     * Must run on the GL thread, before transformFilter.getWidth, so the pass uses these values.
     */
    public final void applyParams(final AdEventCallback params) {
        this.transformFilter.setViewWidth(params.width);
        this.transformFilter.setViewHeight(params.height);
        this.transformFilter.setGapX(params.offsetX);
        this.transformFilter.setGapY(params.offsetY);
        this.transformFilter.setBottomPadding(params.rotation);
        this.transformFilter.setCropLeft(params.insetX);
        this.transformFilter.setCropRight(params.scaleX);
        this.transformFilter.setCropBottom(params.insetY);
        this.transformFilter.setCropTop(params.scaleY);
    }

    /**
     * Passing true starts a transition on the next frame; listener replaces any earlier one.
     */
    public void setCompletionListener(boolean ready, final CompletionListener listener) {
        this.drawReady = ready;
        this.completionListener = listener;
    }


    /**
     * Called on the GL thread with a non-null eventQueue; frees the chain when it holds no
     * entries, so frames skip that pass.
     */
    public final void releaseIfIdle() {
        //要处理滤镜不存在直接跳出
        if (!this.eventQueue.getCartoons().isEmpty() || this.eventQueue.getCartoons().size() != 0) {
            return;
        }

        this.eventQueue.release();
        this.eventQueue = null;
        // Sizes are pushed again once the chain is gone.
        this.updateSizes();
    }

    /**
     * previousRect is copied before the update, so a running transition can blend from the old
     * rect; the right and top fields are left unchanged.
     */
    public void setInputRect(final AspectRatio rect, int left,
                             int width, int height, final boolean enable) {
        this.previousRect = this.currentRect.copy();
        this.currentRect.ratio = rect.ratio();
        this.currentRect.left = left;
        this.currentRect.width = width;
        this.currentRect.height = height;
        this.needsRedraw = true;
        // Only during a running transition does the change get animated; otherwise the next direct
        // frame applies it at once.
        if (this.drawReady) {
            this.drawCarried = true;
        }
    }

    /**
     * Fits a box of the requested ratio into the view below a top clip of param.left, centres it,
     * and computes texture crop edges. Example: view 1080x1920, left 0, ratio 0.75: scale is
     * 0.5625, ratio is larger, so the box is 1080 wide and 1080 / 0.75 = 1440 high, with offsetY
     * (1920 - 1440) / 2 = 240.
     */
    public final AdEventCallback computeParams(final AppContext param) {
        //view视图宽
        int outputWidth = Builder.this.viewWidth;
        //view视图高
        int outputHeight = Builder.this.viewHeight;

        int clipTop = param.left;
        float ratio = param.ratio;

        int axisWidth = outputWidth;
        int axisHeight = outputHeight - clipTop;

        //rotation代表屏幕方向竖向显示
        if (this.rotation == ScaleType.ROTATION_270
                || this.rotation == ScaleType.ROTATION_90) {
            // For 90 or 270 degree rotation, width and height swap so the fit is done in the
            // rotated frame.
            axisWidth = outputHeight - clipTop;
            axisHeight = outputWidth;
        }

        float scale = (float) axisWidth / (float) axisHeight;

        float fixRatio = ratio - scale;

        int newWidth = axisWidth;
        int newHeight = axisHeight;

        // A positive difference means the requested ratio is wider than the area, so width fills
        // and height shrinks; a negative one fills height and shrinks width.
        if (0.0F == fixRatio) {
            newWidth = axisWidth;
            newHeight = axisHeight;
        } else if (0.0F < fixRatio) {
            newHeight = (int) (axisWidth / ratio);
            newWidth = axisWidth;
        } else {
            newWidth = (int) (ratio * axisHeight);
            newHeight = axisHeight;
        }

        //源图尺寸未设置时使用计算出的尺寸
        int sourceWidth = param.width;
        int sourceHeight = param.height;
        // Uses the fitted box as the source size when no positive width and height were given.
        if (sourceWidth <= 0
                || sourceHeight <= 0) {
            sourceWidth = newWidth;
            sourceHeight = newHeight;
        }

        // When the area is wider than tall, the source dimensions are swapped before the crop is
        // computed.
        if (axisHeight < axisWidth) {
            int temp = sourceWidth;
            sourceWidth = sourceHeight;
            sourceHeight = temp;
        }
        int xPosition = (axisWidth - newWidth) / 2;
        int yPosition = (axisHeight - newHeight) / 2;

        // Height over width of the source, compared with ratio to pick the axis to crop.
        float textureRatio = (float) sourceHeight / sourceWidth;

        float holeLeft = 0.0F;
        float holeRight = 1.0F;
        float holeTop = 0.0F;
        float holeBottom = 1.0F;
        //源图比例与目标比例不同时，按比例裁掉两侧纹理
        if (textureRatio != ratio) {
            if (textureRatio < ratio) {
                int subHeight =
                        newWidth * sourceWidth / sourceHeight;
                holeTop =
                        Math.abs(subHeight - newHeight)
                                * 0.5F / subHeight;
                holeBottom = 1.0F - holeTop;
            } else {
                int subWidth =
                        newHeight * sourceHeight / sourceWidth;
                holeLeft =
                        Math.abs(subWidth - newWidth)
                                * 0.5F / subWidth;
                holeRight = 1.0F - holeLeft;
            }
        }

        AdEventCallback result =
                new AdEventCallback();
        result.width = outputWidth;
        result.height = outputHeight;
        result.offsetX = xPosition;
        result.offsetY = yPosition;
        // The top clip travels in the field named rotation.
        result.rotation = clipTop;
        result.insetX = holeLeft;
        result.scaleX = holeRight;
        result.insetY = holeTop;
        result.scaleY = holeBottom;
        return result;
    }




    /**
     * Safe to call before a view exists; without glView it does nothing.
     */
    public void requestRedraw() {
        if (this.glView == null) {
            return;
        }
        this.glView.requestRender();
    }

    /**
     * Runs every frame, so changes to rotation or flipY take effect on the next frame. clear
     * resets the position and limit, and position(0) lets GL read from the start.
     */
    public final void updateBuffers() {
        float[] vertexData = TEXTURE_NO_ROTATION;
        float[] flipped = DisplayUtil2.getTexture(this.rotation, this.flipY,
                this.surfaceChanged);
        this.vertexBuffer.clear();
        this.vertexBuffer.put(vertexData).position(0);
        this.textureBuffer.clear();
        this.textureBuffer.put(flipped).position(0);
    }


    /**
     * Linear blend truncated toward zero by the cast; for example, 0 to 100 at 0.25 gives 25.
     */
    public final int interpolateInt(final int start, final int end, final float percent) {
        return (int) (start * (1.0F - percent) + end * percent);
    }

    public final float interpolateFloat(final float start, final float end, final float percent) {
        return start * (1.0F - percent) + end * percent;
    }

    /**
     * Only left and ratio are blended; every other field is taken from source unchanged.
     */
    public AppContext interpolateRect(final AppContext source, final AppContext target, final float percent) {
        AppContext result = source.copy();
        result.left = this.interpolateInt(source.left, target.left, percent);
        result.ratio = this.interpolateFloat(source.ratio, target.ratio, percent);
        return result;
    }


}
