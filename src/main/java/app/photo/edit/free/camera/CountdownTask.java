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
      if (CameraXView.getAutoFocusDelay(this.cameraView) > 0L) {
         this.cameraView.setKeepScreenOn(true);
         TextView countdownView = CameraXView.getCountdownView(this.cameraView);
         if (countdownView != null) {
            countdownView.setVisibility(0);
         }

         countdownView = CameraXView.getCountdownView(this.cameraView);
         if (countdownView != null) {
            countdownView.setText(String.valueOf(CameraXView.getAutoFocusDelay(this.cameraView) / 1000L));
         }

         // tick once per second until the delay runs out
         CameraXView.getHandler(this.cameraView).postDelayed(this, 1000L);
         CameraXView view = this.cameraView;
         CameraXView.setAutoFocusDelay(view, CameraXView.getAutoFocusDelay(view) - 1000L);
      } else {
         TextView countdownView = CameraXView.getCountdownView(this.cameraView);
         if (countdownView != null) {
            countdownView.setVisibility(8);
         }

         CameraXView.setCapturing(this.cameraView, true);
         CameraHelper cameraHelper = CameraXView.getCameraHelper(this.cameraView);
         if (cameraHelper != null) {
            cameraHelper.takePicture(this.cameraView.getCapturePictureListener());
         }

         this.cameraView.setKeepScreenOn(false);
      }
   }
}
