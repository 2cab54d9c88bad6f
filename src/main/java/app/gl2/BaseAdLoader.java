/*
 * Serves as the GLSurfaceView renderer, turning calls from any thread into work run on the GL
 * thread during onDrawFrame. Each frame first drains glQueue in order, then runs only the newest
 * frameQueue task, then renders the lazily created BaseListAdapter, and finally drains
 * postDrawQueue. drawBitmap() goes through glQueue so it lands before rendering, and readBitmap()
 * goes through postDrawQueue so it reads the just-rendered frame. Each queue is guarded by locking
 * the list itself.
 */
package app.gl2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.gl.Flags;
import app.gl.geometry.FitConfig;
import app.gl.geometry.Orientation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BaseAdLoader implements GLSurfaceView.Renderer {
   public BaseListAdapter listAdapter = null;
   public int surfaceWidth;
   public int surfaceHeight;
   public LinkedList<Runnable> glQueue = new LinkedList();
   public LinkedList<Runnable> postDrawQueue = new LinkedList();
   public LinkedList<Runnable> frameQueue = new LinkedList();

   /**
    * Runs on the GL thread from postDrawQueue; the buffer holds 4 bytes per pixel, matching
    * ARGB_8888, so a 1080x1920 surface needs 8,294,400 bytes.
    */
   public static final void readPixels(BaseAdLoader renderer, Function1 completion) {
      Intrinsics.checkNotNullParameter(renderer, "this$0");
      Intrinsics.checkNotNullParameter(completion, "$completion");
      ByteBuffer buffer = ByteBuffer.allocate(renderer.surfaceWidth * renderer.surfaceHeight * 4);
      // GL_RGBA, GL_UNSIGNED_BYTE
      GLES20.glReadPixels(0, 0, renderer.surfaceWidth, renderer.surfaceHeight, 6408, 5121, buffer);
      Bitmap bitmap = Bitmap.createBitmap(renderer.surfaceWidth, renderer.surfaceHeight, Bitmap.Config.ARGB_8888);
      bitmap.copyPixelsFromBuffer(buffer);
      Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
      completion.invoke(bitmap);
   }

   /**
    * Runs from glQueue; completion may be null and is invoked only when given, after the adapter
    * has drawn the bitmap.
    */
   public static final void drawBitmapOnGl(BaseAdLoader renderer, Bitmap bitmap, Orientation orientation, FitConfig fitConfig, Function0 completion) {
      Intrinsics.checkNotNullParameter(renderer, "this$0");
      Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
      Intrinsics.checkNotNullParameter(orientation, "$orientation");
      Intrinsics.checkNotNullParameter(fitConfig, "$fitConfig");
      renderer.getListAdapter().drawBitmap(bitmap, orientation, fitConfig);
      if (completion != null) {
         completion.invoke();
      }
   }

   @Override
   public void onDrawFrame(GL10 gl) {
      Intrinsics.checkNotNullParameter(gl, "gl");
      // clear color and depth buffers, premultiplied-alpha blending
      GLES20.glClear(16640);
      GLES20.glEnable(3042);
      GLES20.glBlendFunc(1, 771);
      GLES20.glBlendEquation(32774);
      // Queued GL work runs before the frame task and before render(), so bitmaps drawn this way
      // appear in the same frame.
      this.runGlQueue();
      this.runFrameQueue();
      // Reads the field directly rather than getListAdapter(), so nothing renders until an adapter
      // exists; onSurfaceChanged() creates one.
      BaseListAdapter adapter = this.listAdapter;
      if (adapter != null) {
         adapter.render();
      }

      // Runs after render() so readBitmap() captures what this frame drew.
      this.runPostDrawQueue();
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height) {
      Intrinsics.checkNotNullParameter(gl, "gl");
      // The surface size is stored before getListAdapter() so a first-time adapter is built with
      // the real dimensions, then setSize() updates it.
      GLES20.glViewport(0, 0, width, height);
      this.surfaceWidth = width;
      this.surfaceHeight = height;
      this.getListAdapter().setSize(width, height);
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      Intrinsics.checkNotNullParameter(gl, "gl");
      Intrinsics.checkNotNullParameter(config, "config");
      GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
      // Called before the flag check, so it runs whether or not logging is enabled.
      BufferFactory.INSTANCE.getMaxTextureSize();
      if (Flags.INSTANCE.isEnabled()) {
         Log.i("info", Intrinsics.stringPlus("maxTextureSize: ", Integer.valueOf(BufferFactory.INSTANCE.getMaxTextureSize())));
      }

   }

   /**
    * Drops the oldest pending task when the queue is full: with priority 0 or 1 the limit is 2, so
    * a third call removes the first task before adding, keeping two.
    */
   public final void queueFrame(Runnable runnable, int priority) {
      Intrinsics.checkNotNullParameter(runnable, "runnable");
      synchronized(this.frameQueue) {
         // keep at most this many pending frame tasks, never fewer than two
         int limit = priority;
         if (priority <= 1) {
            limit = 2;
         }

         if (this.frameQueue.size() >= limit) {
            this.frameQueue.pop();
         }

         this.frameQueue.add(runnable);
      }

   }

   /**
    * Only the last-added task runs and the rest are discarded by clear(), so bursts of frame
    * updates collapse into one per drawn frame.
    */
   public final void runFrameQueue() {
      synchronized(this.frameQueue) {
         if (!this.frameQueue.isEmpty()) {
            Runnable runnable = (Runnable)this.frameQueue.peekLast();
            if (runnable != null) {
               runnable.run();
            }

            this.frameQueue.clear();
         }

         Unit unit = Unit.INSTANCE;
      }
   }

   /**
    * Lazily builds the adapter from the current surface size; before onSurfaceChanged() that size
    * is 0 by 0.
    */
   public final BaseListAdapter getListAdapter() {
      if (this.listAdapter == null) {
         this.listAdapter = new BaseListAdapter(this.surfaceWidth, this.surfaceHeight);
      }

      BaseListAdapter adapter = this.listAdapter;
      Intrinsics.checkNotNull(adapter);
      return adapter;
   }

   public final void queueGl(Runnable runnable) {
      Intrinsics.checkNotNullParameter(runnable, "runnable");
      synchronized(this.glQueue) {
         this.glQueue.addLast(runnable);
         Unit unit = Unit.INSTANCE;
      }

   }

   public final void queuePostDraw(Runnable runnable) {
      Intrinsics.checkNotNullParameter(runnable, "runnable");
      synchronized(this.postDrawQueue) {
         this.postDrawQueue.addLast(runnable);
         Unit unit = Unit.INSTANCE;
      }

   }

   /**
    * The lock is held while tasks run, so a task that queues more GL work on this thread has it
    * run in the same pass, while other threads calling queueGl() wait.
    */
   public final void runGlQueue() {
      synchronized(this.glQueue) {
         while(!this.glQueue.isEmpty()) {
            ((Runnable)this.glQueue.removeFirst()).run();
         }

         Unit unit = Unit.INSTANCE;
      }
   }

   public final void drawBitmap(Bitmap bitmap, Orientation orientation, FitConfig fitConfig, Function0<Unit> completion) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      Intrinsics.checkNotNullParameter(orientation, "orientation");
      Intrinsics.checkNotNullParameter(fitConfig, "fitConfig");
      this.queueGl((Runnable)(new Runnable() {
         public final void run() {
            BaseAdLoader.drawBitmapOnGl(BaseAdLoader.this, bitmap, orientation, fitConfig, completion);
         }
      }));
   }

   /**
    * The completion receives the bitmap on the GL thread after the next frame has rendered.
    */
   public final void readBitmap(Function1<? super Bitmap, Unit> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      this.queuePostDraw((Runnable)(new Runnable() {
         public final void run() {
            BaseAdLoader.readPixels(BaseAdLoader.this, completion);
         }
      }));
   }

   /**
    * Same locking behaviour as runGlQueue(): tasks added during the drain run in this pass.
    */
   public final void runPostDrawQueue() {
      synchronized(this.postDrawQueue) {
         while(!this.postDrawQueue.isEmpty()) {
            ((Runnable)this.postDrawQueue.removeFirst()).run();
         }

         Unit unit = Unit.INSTANCE;
      }
   }
}
