/*
 * Receives picture results from the camera helper for one camera view. Captured bytes go straight
 * to the view's save routine. A focus-finished event is posted to the focus container's message
 * queue, where the focus indicator is told to finish, but only when both the container and the
 * indicator exist.
 */
package app.photo.edit.free.camera;

import android.widget.FrameLayout;

import com.bramerel.edit.free.view.CameraXView;

import sugar.FocusIndicator;

import kotlin.jvm.internal.Intrinsics;

import app.camera.control.CameraHelper;
import app.link.route.deeplink.StringDecoder;

public final class ShutterCallback implements CameraHelper.PictureCallback {
   public final CameraXView cameraView;

   public ShutterCallback(CameraXView cameraView) {
      super();
      this.cameraView = cameraView;
   }

   public static final void onFocusFinished$lambda$0(CameraXView view) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
      FocusIndicator focusIndicator = CameraXView.getFocusIndicator(view);
      if (focusIndicator != null) {
         focusIndicator.onFocusFinished();
      }
   }

   @Override
   public void onPictureBytes(byte[] bytes) {
      CameraXView.savePicture(this.cameraView, bytes);
   }

   @Override
   public void onFocusFinished() {
      FrameLayout focusContainer = CameraXView.getFocusContainer(this.cameraView);
      if (focusContainer != null) {
         CameraXView view = this.cameraView;
         // Posting moves the indicator update off the callback's calling thread and onto the
         // thread that runs the container's view queue.
         focusContainer.post(() -> {
            onFocusFinished$lambda$0(view);
         });
      }
   }
}
