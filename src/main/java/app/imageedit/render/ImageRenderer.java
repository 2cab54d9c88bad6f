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
    public final Queue<Runnable> runOnDraw;
    public final Queue<Runnable> runOnDrawEnd;
    public BaseGlFilter filter;
    public final FloatBuffer textureBuffer;
    public final FloatBuffer vertexBuffer;
    public int widthPadding;
    public ScaleType scaleType = null;
    public int surfaceWidth;
    public int surfaceHeight;
    public int imageWidth;
    public int imageHeight;
    public int textureId = -1;
    public static final float[] VERTICES = {
            -1.0f, -1.0f, 1.0f, -1.0f,
            -1.0f, 1.0f, 1.0f, 1.0f,
    };
    public ImageRenderer(BaseGlFilter baseGlFilter) {
        this.filter = baseGlFilter;
        this.runOnDraw = new LinkedList();
        this.runOnDrawEnd = new LinkedList();
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTICES).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureCoordinates.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(TextureCoordinates.TEXTURE_COORDS).position(0);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(16640);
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
        updateBuffers();
        this.filter.onOutputSizeChanged(width, height);
        this.filter.onDisplaySizeChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        GLES20.glDisable(3024);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glEnable(2884);
        GLES20.glDisable(2929);
        this.filter.onInit();
    }

    public void setScaleType(ScaleType scaleType2) {
        this.scaleType = scaleType2;
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    public void setBitmap(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                Bitmap scaled;
                Bitmap bitmap2 = bitmap;
                // Odd widths are padded by one pixel before the texture upload.
                if (bitmap2.getWidth() % 2 == 1) {
                    scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight(), true);
                    widthPadding = 1;
                } else {
                    widthPadding = 0;
                    scaled = null;
                }
                Bitmap bitmap3 = scaled;
                textureId = TextureLoader.applyTo(bitmap3 != null ? bitmap3 : bitmap, textureId, recycle);
                if (bitmap3 != null) {
                    bitmap3.recycle();
                }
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
                int[] iArr = new int[1];
                iArr[0] = textureId;
                GLES20.glDeleteTextures(1, iArr, 0);
                textureId = -1;
            }
        });
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDraw) {
            this.runOnDraw.add(runnable);
        }
    }

    public final void updateBuffers() {
        float f = (float) this.surfaceWidth;
        float f2 = (float) this.surfaceHeight;
        float f3 = (float) this.imageWidth;
        float f4 = (float) this.imageHeight;
        float max = Math.max(f / f3, f2 / f4);
        int round = Math.round(f3 * max);
        int round2 = Math.round(f4 * max);
        float f5 = ((float) round) / f;
        float f6 = ((float) round2) / f2;
        float[] fArr = TextureCoordinates.TEXTURE_NO_ROTATION;
        float[] fArr2 = TextureCoordinates.TEXTURE_COORDS.clone(); // no rotation, no flip
        if (this.scaleType == ScaleType.CENTER_CROP) {
            float f7 = (1.0f - (1.0f / f5)) / 2.0f;
            float f8 = (1.0f - (1.0f / f6)) / 2.0f;
            fArr2 = new float[]{
                    flipCoord(fArr2[0], f7), flipCoord(fArr2[1], f8),
                    flipCoord(fArr2[2], f7), flipCoord(fArr2[3], f8),
                    flipCoord(fArr2[4], f7), flipCoord(fArr2[5], f8),
                    flipCoord(fArr2[6], f7), flipCoord(fArr2[7], f8),
            };
        } else {
            fArr = new float[]{VERTICES[0] / f6, VERTICES[1] / f5, VERTICES[2] / f6, VERTICES[3] / f5, VERTICES[4] / f6, VERTICES[5] / f5, VERTICES[6] / f6, VERTICES[7] / f5};
        }
        this.vertexBuffer.clear();
        this.vertexBuffer.put(fArr).position(0);
        this.textureBuffer.clear();
        this.textureBuffer.put(fArr2).position(0);
    }
    public final float flipCoord(float f, float f2) {
        return f != 0.0f ? 1.0f - f2 : f2;
    }
    public final void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }
}
