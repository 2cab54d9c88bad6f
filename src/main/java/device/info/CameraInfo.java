/*
 * Summarizes the device cameras into one FourFieldRecordV2 holding the camera count, the first
 * output size of the front and back camera, and a flash byte. On API 21 and up it reads
 * CameraCharacteristics through CameraManager without opening any camera. On older versions it
 * needs the CAMERA permission and opens each camera with the legacy Camera API, releasing it in a
 * finally block. A missing manager or missing permission returns 0 and writes nothing.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

import app.sdk.PackageSizeOptions;
import app.cache.schema.FourFieldRecordV2;
import app.stats.worker.ScheduledTask;
import app.device.utils.DeviceUtils;
import app.device.utils.TraceLog;
import app.config4.CacheConfigs;

@SuppressLint({"LongLogTag"})
public class CameraInfo extends ScheduledTask {

   public CameraInfo(Context context, PackageSizeOptions.BaseTask baseTask) {
      super(context, baseTask);
   }

   @Override
   public CacheConfigs.FlagConfig getPreconditions() {
      return CacheConfigs.CAMERA_FLAG;
   }

   @Override
   public int buildPayload(FlatBufferBuilder builder) {
      // Empty strings remain when no camera of that facing is found.
      String frontSize = "";
      String backSize = "";
      int cameraCount;
      // Flash is -1 until some camera reaches the flash check, then 0, and becomes 1 once any
      // camera has a flash; a later camera without one never lowers it back to 0.
      int flash = -1;
      if(DeviceUtils.sdkAtLeast21) {
         CameraManager cameraManager = (CameraManager)this.getContext().getSystemService("camera");
         if(cameraManager == null) {
            return 0;
         }

         // Stays -1 if getCameraIdList throws, because the catch below swallows the error.
         cameraCount = -1;
         try {
            String[] cameraIds = cameraManager.getCameraIdList();
            cameraCount = cameraIds.length;
            // the first failing camera ends the scan
            for(String cameraId : cameraIds) {
               CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
               Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
               if(facing == null) {
                  continue;
               }

               StreamConfigurationMap configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
               if(configurationMap == null) {
                  continue;
               }

               Size[] outputSizes = configurationMap.getOutputSizes(SurfaceTexture.class);
               if(outputSizes == null || outputSizes.length == 0) {
                  continue;
               }

               Size size = outputSizes[0];
               // The sizes are cast to float before concatenation, so 1920 by 1080 becomes
               // "1920.0x1080.0", unlike the legacy branch's "1920x1080".
               String sizeText = (float)size.getWidth() + "x" + (float)size.getHeight();
               // In camera2, LENS_FACING 0 is front and 1 is back; external cameras add nothing to
               // either size.
               if(facing.intValue() == 0) {
                  frontSize = sizeText;
               } else if(facing.intValue() == 1) {
                  backSize = sizeText;
               }

               // 1 when any camera reports a flash unit
               Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
               if(Boolean.TRUE.equals(flashAvailable)) {
                  flash = 1;
               } else if(flash != 1) {
                  flash = 0;
               }
            }
         } catch (Throwable e) {
            TraceLog.logError(e);
         }
      } else {
         if(!DeviceUtils.hasPermission(this.getContext(), "android.permission.CAMERA")) {
            return 0;
         }

         // Here the count comes from Camera.getNumberOfCameras and is never -1.
         cameraCount = Camera.getNumberOfCameras();
         for(int cameraIndex = 0; cameraIndex < cameraCount; ++cameraIndex) {
            try {
               Camera.CameraInfo info = new Camera.CameraInfo();
               Camera.getCameraInfo(cameraIndex, info);
               // Camera.open throws when a camera is busy or unavailable; the catch below then
               // skips only that camera, unlike the camera2 branch.
               Camera camera = Camera.open(cameraIndex);
               try {
               Camera.Parameters parameters = camera.getParameters();
               Camera.Size pictureSize = parameters.getPictureSize();
               String sizeText = pictureSize.width + "x" + pictureSize.height;
               // The legacy API numbers facings the other way round: 1 is front and 0 is back.
               if(info.facing == 1) {
                  frontSize = sizeText;
               } else if(info.facing == 0) {
                  backSize = sizeText;
               }

               List<String> flashModes;
               // A flash counts only when a current flash mode is set and the supported mode list
               // is non-empty.
               if(parameters.getFlashMode() != null
                     && (flashModes = parameters.getSupportedFlashModes()) != null
                     && !flashModes.isEmpty()) {
                  flash = 1;
               } else if(flash != 1) {
                  flash = 0;
               }

               } finally {
                  camera.release();
               }
            } catch (Exception e) {
               // a camera that cannot be read is skipped
            }
         }
      }

      // Both size string offsets are made before FourFieldRecordV2.create starts the table; flash
      // is narrowed to a byte, which keeps -1, 0 and 1 intact.
      return FourFieldRecordV2.create(builder, cameraCount, DeviceUtils.createStringOffset(builder, frontSize), DeviceUtils.createStringOffset(builder, backSize), (byte)flash);
   }

   @Override
   public CacheConfigs.DurationConfig getInterval() {
      return null;
   }

   @Override
   public CacheConfigs.DurationConfig getDuration() {
      return null;
   }

   @Override
   public int getTypeId() {
      return 20;
   }

   @Override
   public String getTag() {
      return null;
   }
}
