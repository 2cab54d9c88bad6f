/*
 * Manages four lazily created FrameBuffers sized to the current width and height, with frameA and
 * frameD used as a ping-pong pair. nextFrame() and currentFrame() share the toggle field to
 * alternate between them, while frameB is a separate buffer fetched on demand. resize() and
 * release() discard every buffer so the getters rebuild them at the new size on next use.
 */
package app.gl2;

import kotlin.jvm.internal.Intrinsics;

public final class AdContainer {
   public int width;
   public int height;
   public FrameBuffer frameA;
   public FrameBuffer frameB;
   public FrameBuffer frameC;
   public FrameBuffer frameD;
   // selects which of frameA / frameD nextFrame() hands out
   public int toggle;

   public AdContainer(int width, int height) {
      this.width = width;
      this.height = height;
   }

   /**
    * Creates frameA on first use and calls onResize(0) on it only at creation; later calls return
    * the same instance until release() clears it.
    */
   public final FrameBuffer getFrameA() {
      FrameBuffer it;
      if (this.frameA == null) {
         it = new FrameBuffer(this.width, this.height);
         this.frameA = it;
         if (it != null) {
            it.onResize(0);
         }
      }

      it = this.frameA;
      Intrinsics.checkNotNull(it);
      return it;
   }

   /**
    * Each buffer is released and then nulled, so a later getter builds a fresh one instead of
    * returning a released buffer.
    */
   public final void release() {
      FrameBuffer frame = this.frameB;
      if (frame != null) {
         frame.release();
      }

      this.frameB = null;
      frame = this.frameC;
      if (frame != null) {
         frame.release();
      }

      this.frameC = null;
      frame = this.frameA;
      if (frame != null) {
         frame.release();
      }

      this.frameA = null;
      frame = this.frameD;
      if (frame != null) {
         frame.release();
      }

      this.frameD = null;
   }

   /**
    * Mirrors getFrameA() but passes 1 to onResize, which distinguishes the two ping-pong buffers.
    */
   public final FrameBuffer getFrameD() {
      FrameBuffer it;
      if (this.frameD == null) {
         it = new FrameBuffer(this.width, this.height);
         this.frameD = it;
         if (it != null) {
            it.onResize(1);
         }
      }

      it = this.frameD;
      Intrinsics.checkNotNull(it);
      return it;
   }

   /**
    * From toggle 0 this returns A and sets 1, then the next call returns D and sets 0, so
    * successive calls alternate A, D, A, D.
    */
   public final FrameBuffer nextFrame() {
      if (this.toggle == 0) {
         this.toggle = 1;
         return this.getFrameA();
      } else {
         this.toggle = 0;
         return this.getFrameD();
      }
   }

   public final FrameBuffer getFrameB() {
      if (this.frameB == null) {
         this.frameB = new FrameBuffer(this.width, this.height);
      }

      FrameBuffer frame = this.frameB;
      Intrinsics.checkNotNull(frame);
      return frame;
   }

   /**
    * Buffers are dropped only when a dimension actually changes, so repeating the same size keeps
    * the existing buffers.
    */
   public final void resize(int width, int height) {
      if (width != this.width || height != this.height) {
         this.width = width;
         this.height = height;
         this.release();
      }

   }

   /**
    * Returns the buffer the last nextFrame() handed out: toggle 1 means A was just returned,
    * toggle 0 means D; before any nextFrame() call this yields D.
    */
   public final FrameBuffer currentFrame() {
      return this.toggle == 0 ? this.getFrameD() : this.getFrameA();
   }

   /**
    * After reset the next nextFrame() call returns frameA again.
    */
   public final void reset() {
      this.toggle = 0;
   }
}
