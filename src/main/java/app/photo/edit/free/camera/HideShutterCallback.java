/*
 * When the renderer's completion listener fires, stops the repeating redraw messages with code
 * 1001 on the camera view's handler. If the view reports that its grid should be visible, it makes
 * the grid view visible on a later pass through the grid's own message queue.
 */
package app.photo.edit.free.camera;

import android.view.View;

import com.bramerel.edit.free.view.CameraXView;

import kotlin.jvm.internal.Intrinsics;

import app.camera.core.preview.gl.render.Builder;
import app.link.route.deeplink.StringDecoder;

public final class HideShutterCallback implements Builder.CompletionListener {
   public final CameraXView cameraView;

   public HideShutterCallback(CameraXView cameraView) {
      super();
      this.cameraView = cameraView;
   }

   public static final void showGridView(CameraXView view) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
      View gridView = CameraXView.accessGridView(view);
      if (gridView != null) {
         gridView.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onComplete() {
      // Removing pending 1001 messages ends the 16 ms redraw loop that MainHandler keeps
      // re-sending.
      CameraXView.accessHandler(this.cameraView).removeMessages(1001);
      if (this.cameraView.getGridViewVisibility()) {
         View gridView = CameraXView.accessGridView(this.cameraView);
         if (gridView != null) {
            CameraXView view = this.cameraView;
            gridView.post(() -> {
               showGridView(view);
            });
         }
      }

   }
}
