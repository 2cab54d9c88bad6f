/*
 * Static extension-style accessors on SessionState that forward to the AdContainer it returns from
 * getAdContainer().
 */
package app.gl2;

import app.gl.engine.gl2.SessionState;
import kotlin.jvm.internal.Intrinsics;

public final class Album {
   /**
    * These calls keep the container's semantics, so getNextFrame() advances the shared toggle and
    * getCurrentFrame() then returns that same buffer.
    */
   public static final FrameBuffer getCurrentFrame(SessionState $this$currentFrame) {
      Intrinsics.checkNotNullParameter($this$currentFrame, "<this>");
      return $this$currentFrame.getAdContainer().currentFrame();
   }

   public static final FrameBuffer getFrameB(SessionState $this$frameB) {
      Intrinsics.checkNotNullParameter($this$frameB, "<this>");
      return $this$frameB.getAdContainer().getFrameB();
   }

   public static final FrameBuffer getNextFrame(SessionState $this$nextFrame) {
      Intrinsics.checkNotNullParameter($this$nextFrame, "<this>");
      return $this$nextFrame.getAdContainer().nextFrame();
   }
}
