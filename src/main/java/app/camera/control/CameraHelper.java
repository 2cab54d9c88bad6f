/*
 * Wraps two camera backends, the camera2 API and the legacy Camera API, behind one facade that
 * picks a backend per lens. The constructor starts a shared worker thread, builds both backends on
 * it and runs findCameras to record the first back and first front camera and their
 * characteristics. selectCamera then sets currentId and the camera2 flag, and every later call
 * (preview, sizes, focus, flash, capture) checks that flag to go to the matching backend. Sizes
 * are picked by chooseSize from the active backend's supported list, so selectCamera must run
 * before the size, preview and capture calls.
 */
package app.camera.control;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.view.Display;
import android.view.WindowManager;

import app.camera.util.DisplayUtil2;

/**
 * 相机管理类
 */
public class CameraHelper {

    public final Context context;

    public final CameraManager cameraManager;

    /**
     * Started in the constructor and handed to both backends; release() does not stop it.
     */
    public HandlerThread cameraThread;
    // 上次使用的相机
    public String frontId, backId, currentId;
    // 上次打开相机的时候的mode
    public boolean    camera2;

    public interface CameraCallback {

    }

    /**
     * Kept here so selectCamera can apply the last flash state to whichever backend it picks.
     */
    public boolean flashOn;

    public final Camera2Api camera2Api;

    public final Camera1Controller camera1Controller;

    // 有可能为null
    public CameraCharacteristics backCharacteristics;
    /**
     * Null when findCameras found no front-facing lens or could not read the camera list.
     */
    public CameraCharacteristics frontCharacteristics;

    /**
     * Maps a Display rotation index (0 to 3, quarter turns) to degrees, e.g. 2 gives 180; any
     * other value falls back to 0.
     */
    public int rotationToDegrees(int rotation) {
        switch (rotation) {
            case 0:
            default:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
        }
    }

    public interface PreviewListener {
        void onCameraReady();
        void onPreviewStarted();
        void onPreviewStopped();
    }

    public interface PictureCallback {
        void onCaptureStart();
        void onPictureTaken(byte[] data);
        void onError();
    }

    /**
     * 构造方法
     */
    public CameraHelper(Context ctx, CameraCallback callback,PreviewListener previewListener) {
        // Order matters: the thread must be running before the backends get it, and cameraManager
        // comes from camera2Api, so findCameras can only run last.
        this.context = ctx;
        cameraThread = new HandlerThread("CameraOpsThread");
        cameraThread.start();
        camera2Api = new Camera2Api(context, cameraThread);
        camera2Api.setPreviewListener(previewListener);

        camera1Controller = new Camera1Controller(cameraThread);
        camera1Controller.setPreviewListener(previewListener);
        cameraManager = camera2Api.getCameraManager();

        findCameras();
    }


    /**
     * 选择一个cameraId 并且打开
     *
     * @param back true:后置摄像头 false:前置摄像头
     */
    public void selectCamera(boolean back) {
        // The backend is decided per lens: a lens whose characteristics fail isCamera2Supported
        // (including a missing lens, where they are null) goes to the legacy path.
        CameraCharacteristics characteristics;
        if (back) {
            // 后置摄像机
            currentId = backId;
            characteristics = backCharacteristics;
        } else {
            // 前置摄像机
            currentId = frontId;
            characteristics = frontCharacteristics;
        }

        camera2 = isCamera2Supported(characteristics);
        // Runs after camera2 is updated so the saved flash state reaches the backend about to be
        // opened.
        setFlashOn(flashOn);
        if (camera2) {
            camera2Api.openCamera(currentId, characteristics);
        } else {
            try {
                // The legacy path mirrors only the front lens and needs the id as an integer, e.g.
                // "1" becomes 1.
                camera1Controller.setMirror(!back);
                camera1Controller.openCamera(Integer.parseInt(currentId));
            } catch (Exception e) {
            }
        }
    }

    public void startPreview() {
        if (camera2) {
            camera2Api.startPreview();
        } else {
            // Legacy path only: display rotation is turned into degrees so the controller can work
            // out the preview orientation for this camera id; if the id can't be parsed, the
            // orientation stays 0.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            int degrees = rotationToDegrees(rotation);

            int result = 0;
            try {
                result = camera1Controller.getDisplayRotation(degrees, Integer.parseInt(getCurrentCameraId()));
            } catch (Exception e) {
            }
            camera1Controller.setOrientation(result);
            camera1Controller.startPreview();
        }
    }

    /**
     * Picture sizes allow heights up to twice the target's short edge (tryNearExprctRatio false),
     * e.g. 1080 to 2160.
     */
    public Size choosePictureSize(Size maxSize, double ratio) {
        Size[] sizes = null;
        if (camera2) {
            CameraCharacteristics cc = currentCharacteristics();
            StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sizes = map.getOutputSizes(ImageFormat.JPEG);
        } else {
            sizes = camera1Controller.getSupportedPictureSizes();
        }
        return chooseSize(sizes, maxSize, ratio, false);
    }

    /**
     * Preview sizes use a tighter band, up to 1.5 times the target's short edge, e.g. 1080 to
     * 1620.
     */
    public Size choosePreviewSize(Size maxSize, double ratio) {
        Size[] sizes = null;
        if (camera2) {
            CameraCharacteristics cc = currentCharacteristics();
            StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sizes = map.getOutputSizes(SurfaceTexture.class);
        } else {
            sizes = camera1Controller.getSupportedPreviewSizes();
        }
        return chooseSize(sizes, maxSize, ratio, true);
    }

    /**
     * 根据点击区域对焦
     */
    public void focusAt(int focusWidth, int focusHeight, Rect videoRect, Rect sourceRect) {
        // camera2 maps the touch rectangle with the current lens characteristics, while the legacy
        // path also gets videoRect.
        if (camera2) {
            camera2Api.setTouchArea(focusWidth, focusHeight, sourceRect, currentCharacteristics());
        } else {
            camera1Controller.setTouchFocus(focusWidth, focusHeight, sourceRect, videoRect);
        }
    }


    /**
     * 释放相机（此处没有销毁线程）
     */
    public void release() {
        // Both backends are released whatever the current mode is.
        camera2Api.release();
        camera1Controller.releaseCamera();
    }

    /**
     * 找出所有的相机id
     */
    public final void findCameras() {
        // Keeps only the first back and first front lens listed; because of the empty checks, a
        // repeat call keeps ids already found. currentId starts on the front lens.
        if (cameraManager == null) {
            return;
        }
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds != null && cameraIds.length > 0) {

                for (String cameraId : cameraIds) {

                    CameraCharacteristics chars = cameraManager.getCameraCharacteristics(cameraId);
                    if (chars.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                        if (TextUtils.isEmpty(backId)) {
                            backId = cameraId;
                            backCharacteristics = chars;
                        }
                    } else if (chars.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                        if (TextUtils.isEmpty(frontId)) {
                            frontId = cameraId;
                            currentId = cameraId;
                            frontCharacteristics = chars;
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置相机闪光灯
     *
     * @param on on/off
     */
    public void setFlashOn(boolean on) {
        // Stores the flag before sending it on, so it survives a later selectCamera.
        flashOn = on;
        if (camera2) {
            camera2Api.setFlashEnabled(on);
        } else {
            camera1Controller.setFlashEnabled(on);
        }
    }

    /**
     * 判断设备是否支持camera2
     *
     * @return true 支持，false 不支持
     */
    public boolean isCamera2Supported(CameraCharacteristics chars) {
        // Rejects null and LEGACY-level devices, then requires at least one SurfaceTexture output
        // whose longer edge covers the screen's longer edge, e.g. on a 1080x2340 screen a
        // 1920x1080 output fails but 2560x1440 passes.
        if (chars == null) {
            return false;
        }
        Integer level = chars.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return false;
        }

        // 输出尺寸需覆盖屏幕最大边
        Point size = DisplayUtil2.getScreenSize();
        int screenMax = Math.max(size.x, size.y);
        boolean res = false;
        Size[] sizes = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class);
        for (Size s : sizes) {
            res = screenMax <= Math.max(s.getHeight(), s.getWidth());
            if (res) {
                break;
            }
        }
        // 如果有一个支持，则true
        return res;
    }

    /**
     * 设置预览和图像大小
     *
     * @param previewSize 预览大小
     * @param pictureSize 图像大小
     */
    public void setPreviewAndPictureSize(Point previewSize, Point pictureSize) {
        // On the legacy path nothing is applied when getParameters returns null; Point x is the
        // width and y the height.
        if (camera2) {
            camera2Api.setCaptureSize(pictureSize);
            camera2Api.setPreviewSize(previewSize);
        } else {
            Camera.Parameters params = camera1Controller.getParameters();
            if (params != null) {
                params.setPreviewSize(previewSize.x, previewSize.y);
                params.setPictureSize(pictureSize.x, pictureSize.y);
                camera1Controller.applyParameters(params);
            }

        }
    }

    public void setPreviewTexture(SurfaceTexture surface) {
        if (camera2) {
            camera2Api.setPreviewTexture(surface);
        } else {
            camera1Controller.setPreviewTexture(surface);
        }
    }

    /**
     * 自动根据尺寸和比例选择一个最合适的
     */
    public final Size chooseSize(Size[] sizes, Size target, double ratio, boolean tryNearExprctRatio) {
        // Runs up to three passes, each stricter than the next. Example: target 1080x1920 with
        // ratio 16/9 for a preview gives targetHeight 1080 and an allowed band of 1080 to 1620, so
        // 1920x1080 (ratio difference 0) is chosen over 1280x720, which is below the band. Returns
        // null only for a null array.
        if (sizes == null) {
            return null;
        }
        Size optimalSize = null;
        double minRatioDiff = Double.MAX_VALUE;
        double minHeightDiff = Double.MAX_VALUE;

        // The target's shorter edge, so portrait and landscape targets give the same height.
        int targetHeight = Math.min(target.getWidth(), target.getHeight());
        float bestHeightSacle = tryNearExprctRatio ? 1.5f : 2;
        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double ratioDiff = size.getWidth() / (double) size.getHeight() - ratio;
            // First pass: the ratio must match within 0.01 and the height must lie in the band.
            if (Math.abs(ratioDiff) > 0.01f) {
                continue;
            }
            if (size.getHeight() < targetHeight || size.getHeight() > targetHeight * bestHeightSacle) {
                continue;
            }
            // Among equally close ratios, the taller size wins.
            if (Math.abs(ratioDiff) < minRatioDiff) {
                optimalSize = size;
                minRatioDiff = Math.abs(ratioDiff);
            } else if (Math.abs(ratioDiff) == minRatioDiff && optimalSize.getHeight() < size.getHeight()) {
                optimalSize = size;
                minRatioDiff = Math.abs(ratioDiff);
            }
        }

        // Second pass keeps the height band but drops the ratio tolerance and takes the closest
        // ratio.
        if (optimalSize == null) {

            // Cannot find the one match the aspect ratio, ignore the requirement
            for (Size size : sizes) {

                if (size.getHeight() > targetHeight * bestHeightSacle) {
                    continue;
                }
                if (size.getHeight() < targetHeight) {
                    continue;
                }
                double ratioDiff = size.getWidth() / (double) size.getHeight() - ratio;
                if (Math.abs(ratioDiff) < minHeightDiff) {
                    optimalSize = size;
                    minHeightDiff = Math.abs(ratioDiff);
                } else if (Math.abs(ratioDiff) == minHeightDiff && optimalSize.getHeight() < size.getHeight()) {
                    optimalSize = size;
                    minHeightDiff = Math.abs(ratioDiff);
                }
            }


        }
        // Third pass drops the upper height limit; only sizes at least targetHeight tall count.
        if (optimalSize == null) {
            // 还是找不到就尝试找一个ratio最接近的
            for (Size size : sizes) {

                if (size.getHeight() < targetHeight) {
                    continue;
                }
                double ratioDiff = size.getWidth() / (double) size.getHeight() - ratio;
                if (Math.abs(ratioDiff) < minRatioDiff) {
                    optimalSize = size;
                    minRatioDiff = Math.abs(ratioDiff);
                } else if (Math.abs(ratioDiff) == minRatioDiff && optimalSize.getHeight() < size.getHeight()) {
                    optimalSize = size;
                    minRatioDiff = Math.abs(ratioDiff);
                }
            }
        }

        // Last resort: the first listed size, whatever its shape.
        if (optimalSize == null) {
            // 还是找不到，使用第一个尺寸
            optimalSize = sizes[0];
        }

        return optimalSize;


    }


    /**
     * Pauses without closing the camera; resumePreview restarts the same backend.
     */
    public void pausePreview() {
        if (camera2) {
            camera2Api.stopRepeatingRequest();
        } else {

            camera1Controller.stopPreview();
        }
    }

    public void resumePreview() {
        if (camera2) {
            camera2Api.startPreview();
        } else {

            camera1Controller.startPreview();
        }
    }

    /**
     * Falls back to the front lens id when no camera has been chosen yet.
     */
    public String getCurrentCameraId() {
        if (TextUtils.isEmpty(currentId)) {
            currentId = frontId;
        }
        return currentId;
    }

    /**
     * Reads the orientation from the lens that currentId points to, or from the front lens.
     */
    public int getSensorOrientation() {
        return currentCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public boolean isBackCamera() {
        if (currentId == null) {
            return false;
        }
        // Only a match with backId counts, so an unknown id reports false.
        return currentId.equals(backId);
    }

    /**
     * Starts a capture straight away on the active backend, which then reports through the given
     * callback.
     */
    public void setPictureCallback(PictureCallback callback) {
        if (camera2) {
            camera2Api.takePicture(callback);
        } else {
            camera1Controller.requestPicture(callback);
        }
    }


    /**
     * Any id that isn't backId resolves to the front characteristics, which may be null.
     */
    public CameraCharacteristics currentCharacteristics() {
        if (!TextUtils.isEmpty(currentId)) {
            return currentId.equals(backId) ? backCharacteristics : frontCharacteristics;
        }
        return frontCharacteristics;
    }

}
