/*
 * Runs a countdown that reposts itself once per second on the camera view's handler. While the
 * view's remaining delay is positive, it keeps the screen on, shows the whole seconds left in the
 * hint view and reschedules itself. Once the delay reaches zero or below, it hides the hint, marks
 * focus as busy and installs the view's capture-picture listener on the camera helper.
 */
package app.photo.edit.free.camera;

import android.widget.TextView;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.control.CameraHelper;

public final class CountdownTask implements Runnable {
   public final CameraXView cameraView;

   public CountdownTask(CameraXView cameraView) {
      this.cameraView = cameraView;
   }

   @Override
   public void run() {
      if (CameraXView.accessAutoFocusDelay(this.cameraView) > 0L) {
         this.cameraView.setKeepScreenOn(true);
         TextView countdownView = CameraXView.accessHintView(this.cameraView);
         if (countdownView != null) {
            countdownView.setVisibility(0);
         }

         countdownView = CameraXView.accessHintView(this.cameraView);
         if (countdownView != null) {
            // Integer division truncates, so a 2500 ms delay shows 2, then 1500 shows 1, 500 shows
            // 0, and the next tick at -500 takes the else branch.
            countdownView.setText(String.valueOf(CameraXView.accessAutoFocusDelay(this.cameraView) / 1000L));
         }

         // tick once per second until the delay runs out
         CameraXView.accessHandler(this.cameraView).postDelayed(this, 1000L);
         CameraXView view = this.cameraView;
         CameraXView.accessSetAutoFocusDelay(view, CameraXView.accessAutoFocusDelay(view) - 1000L);
      } else {
         TextView countdownView = CameraXView.accessHintView(this.cameraView);
         if (countdownView != null) {
            countdownView.setVisibility(8);
         }

         CameraXView.accessSetFocusBusy(this.cameraView, true);
         CameraHelper cameraHelper = CameraXView.accessCameraManager(this.cameraView);
         if (cameraHelper != null) {
            cameraHelper.setPictureCallback(this.cameraView.getCapturePictureListener());
         }

         this.cameraView.setKeepScreenOn(false);
      }
   }
}
