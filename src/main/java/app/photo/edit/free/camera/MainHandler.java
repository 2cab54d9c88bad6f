/*
 * Dispatches camera view messages on the given looper. Code 1001 asks the renderer to redraw and
 * re-sends itself every 16 ms, so it loops until someone removes it. Code 1002 configures the
 * surface and then starts preview. Code 1004 stops preview and then restarts the camera. Code 1003
 * and any other code are ignored.
 */
package app.photo.edit.free.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bramerel.edit.free.view.CameraXView;

import kotlin.jvm.internal.Intrinsics;

import app.camera.core.preview.gl.render.Builder;
import app.link.route.deeplink.StringDecoder;

public final class MainHandler extends Handler {
   public final CameraXView cameraView;

   public MainHandler(CameraXView cameraView, Looper looper) {
      super(looper);
      this.cameraView = cameraView;
   }

   @Override
   public void handleMessage(Message msg) {
      Intrinsics.checkNotNullParameter(msg, StringDecoder.decode("DBle"));
      super.handleMessage(msg);
      switch (msg.what) {
         case 1001:
            // refresh the frame and repeat every 16 ms
            Builder cameraManager = CameraXView.accessCameraRenderer(this.cameraView);
            if (cameraManager != null) {
               cameraManager.requestRedraw();
            }

            // The loop keeps going even when the renderer is null; only removeMessages(1001) stops
            // it.
            sendEmptyMessageDelayed(1001, 16L);
            break;
         case 1002:
            this.cameraView.configureSurface();
            this.cameraView.startPreview();
            break;
         case 1003:
         default:
            return;
         case 1004:
            CameraXView.accessStopPreview(this.cameraView);
            CameraXView.accessRestartCamera(this.cameraView);
            break;
      }

   }
}
