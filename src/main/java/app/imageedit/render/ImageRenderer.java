/*
 * Renders one bitmap texture onto a GLSurfaceView through a BaseGlFilter. Callers on any thread
 * queue GL work such as texture upload or deletion with runOnDraw. onDrawFrame drains that queue
 * on the GL thread before the filter draws and drains runOnDrawEnd afterwards. updateBuffers
 * rebuilds the vertex and texture coordinates whenever the surface size or image size changes.
 * onSurfaceCreated initialises the filter before any frame is drawn.
 */
package app.imageedit.render;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.common.lib.camera.opengl.TextureCoordinates;
import app.camera.util.Logger;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

@TargetApi(11)
public class ImageRenderer implements GLSurfaceView.Renderer{
    /**
     * Tasks are added and drained while holding the lock of this queue object, so callers on the
     * UI thread and the GL thread do not interleave.
     */
    public final Queue<Runnable> runOnDraw;
    public final Queue<Runnable> runOnDrawEnd;
    public BaseGlFilter filter;
    public final FloatBuffer textureBuffer;
    public final FloatBuffer vertexBuffer;
    /**
     * Set to 1 when the bitmap is an odd-width image that was stretched one pixel wider for
     * upload, and 0 otherwise.
     */
    public int widthPadding;
    /**
     * Any value other than CENTER_CROP, including this null default, takes the fit path in
     * updateBuffers.
     */
    public ScaleType scaleType = null;
    public int surfaceWidth;
    public int surfaceHeight;
    public int imageWidth;
    public int imageHeight;
    /**
     * Stays -1 until setBitmap's task uploads a texture, and returns to -1 after deleteTexture's
     * task runs.
     */
    public int textureId = -1;
    /**
     * The corners of the full clip-space square as x,y pairs: bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static final float[] VERTICES = {
            -1.0f, -1.0f, 1.0f, -1.0f,
            -1.0f, 1.0f, 1.0f, 1.0f,
    };
    public ImageRenderer(BaseGlFilter baseGlFilter) {
        this.filter = baseGlFilter;
        this.runOnDraw = new LinkedList();
        this.runOnDrawEnd = new LinkedList();
        // Each float takes 4 bytes. The buffer is direct and in native byte order because GL reads
        // it as raw memory.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTICES).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureCoordinates.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(TextureCoordinates.TEXTURE_COORDS).position(0);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Queued uploads run first, so a texture set by setBitmap is drawn in the same frame.
        runAll(this.runOnDraw);
        this.filter.onDraw(this.textureId, this.vertexBuffer, this.textureBuffer);
        runAll(this.runOnDrawEnd);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Logger.log("EDIT IMAGE RENDERER", "onSurfaceChanged called");
        GLES20.glViewport(0, 0, width, height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        // The size must be stored before this call, because updateBuffers reads surfaceWidth and
        // surfaceHeight.
        updateBuffers();
        this.filter.onOutputSizeChanged(width, height);
        this.filter.onDisplaySizeChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Runs here because the GL context exists only from this callback onward.
        this.filter.onInit();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    /**
     * A null or recycled bitmap returns without queuing anything. Otherwise all work is deferred
     * to the GL thread, so the bitmap must stay valid until the next frame.
     */
    public void setBitmap(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                Bitmap scaled;
                // Odd widths are padded by one pixel before the texture upload.
                if (bitmap.getWidth() % 2 == 1) {
                    // For example, a 301x200 bitmap is uploaded as 302x200.
                    scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight(), true);
                    widthPadding = 1;
                } else {
                    widthPadding = 0;
                    scaled = null;
                }
                textureId = TextureLoader.applyTo(scaled != null ? scaled : bitmap, textureId, recycle);
                if (scaled != null) {
                    // Only the temporary padded copy is recycled here. The caller's bitmap is
                    // handled by TextureLoader according to recycle.
                    scaled.recycle();
                }
                // Records the unpadded size, so the aspect maths ignores the extra pixel.
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                updateBuffers();
            }
        });
    }

    public void deleteTexture() {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                int[] textures = new int[1];
                textures[0] = textureId;
                GLES20.glDeleteTextures(1, textures, 0);
                textureId = -1;
            }
        });
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDraw) {
            this.runOnDraw.add(runnable);
        }
    }

    /**
     * For a 1080x1920 surface and a 1000x1000 image, scale is max(1.08, 1.92) = 1.92 and the
     * scaled size is 1920x1920. That gives widthRatio ≈ 1.778 and heightRatio = 1.0. Before any
     * bitmap is set, both image sizes are 0, the scaled sizes round to 0 and the coordinates are
     * not finite until setBitmap's task calls this again.
     */
    public final void updateBuffers() {
        float outputWidth = this.surfaceWidth;
        float outputHeight = this.surfaceHeight;
        float inputWidth = this.imageWidth;
        float inputHeight = this.imageHeight;
        float scale = Math.max(outputWidth / inputWidth, outputHeight / inputHeight);
        int scaledWidth = Math.round(inputWidth * scale);
        int scaledHeight = Math.round(inputHeight * scale);
        float widthRatio = scaledWidth / outputWidth;
        float heightRatio = scaledHeight / outputHeight;
        float[] vertices = TextureCoordinates.TEXTURE_NO_ROTATION;
        float[] texCoords = TextureCoordinates.TEXTURE_COORDS.clone(); // no rotation, no flip
        if (this.scaleType == ScaleType.CENTER_CROP) {
            // With widthRatio 1.778, the horizontal inset is (1 − 0.5625)/2 = 0.21875, so the
            // texture x range becomes 0.21875 to 0.78125 and the sides are cropped.
            float horizontalInset = (1.0f - (1.0f / widthRatio)) / 2.0f;
            float verticalInset = (1.0f - (1.0f / heightRatio)) / 2.0f;
            texCoords = new float[]{
                    flipCoord(texCoords[0], horizontalInset), flipCoord(texCoords[1], verticalInset),
                    flipCoord(texCoords[2], horizontalInset), flipCoord(texCoords[3], verticalInset),
                    flipCoord(texCoords[4], horizontalInset), flipCoord(texCoords[5], verticalInset),
                    flipCoord(texCoords[6], horizontalInset), flipCoord(texCoords[7], verticalInset),
            };
        } else {
            // X components are divided by heightRatio and y components by widthRatio. In the same
            // example, x stays ±1 and y becomes ±0.5625, which is 1080 of the 1920 pixels and
            // keeps the image square.
            vertices = new float[]{VERTICES[0] / heightRatio, VERTICES[1] / widthRatio, VERTICES[2] / heightRatio, VERTICES[3] / widthRatio, VERTICES[4] / heightRatio, VERTICES[5] / widthRatio, VERTICES[6] / heightRatio, VERTICES[7] / widthRatio};
        }
        // clear() resets the limit, and position(0) after put lets GL read from the first float.
        this.vertexBuffer.clear();
        this.vertexBuffer.put(vertices).position(0);
        this.textureBuffer.clear();
        this.textureBuffer.put(texCoords).position(0);
    }
    /**
     * Maps a coordinate of 0 to inset and any nonzero coordinate to 1 − inset, pulling both edges
     * in equally.
     */
    public final float flipCoord(float coord, float inset) {
        return coord != 0.0f ? 1.0f - inset : inset;
    }
    /**
     * The queue lock is held for the whole drain, so runOnDraw callers block until it ends. The
     * loop also runs any task that a task enqueues into the same queue on this thread.
     */
    public final void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }
}
