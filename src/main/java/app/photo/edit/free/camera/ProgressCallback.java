/*
 * Listener that accepts done and progress notifications and ignores both.
 */
package app.photo.edit.free.camera;

import app.base.lib.common.camera.callback.CallbackMethod;

public final class ProgressCallback implements CallbackMethod {
   @Override
   public void onDone() {
   }

   @Override
   public void onProgress(int index, int total) {
   }
}
