/*
 * Groups camera and display helpers: orientation snapping, screen size and density conversions,
 * and opening the camera behind a device-policy check. It also sets the default picture quality
 * and supplies texture coordinate tables for rotated or mirrored rendering. The methods share no
 * state apart from the CameraPolicy flags and the CameraConfig singleton they read or set.
 */
package app.camera.core.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.imageedit.render.ScaleType;
import app.camera.core.base.device.capture.ApiException;
import app.camera.core.base.device.capture.CameraDisabledException;
import app.camera.core.base.device.capture.CameraHandle;
import app.camera.core.base.device.capture.CameraManager;
import app.camera.util.CameraConfig;
import app.shared.common.resource.gl.Builder;

public class ConfigStore {
    /**
     * Adds hysteresis: if the new angle is within 50 degrees of lastRotation, measured the short
     * way round, the old value is kept. For current 10 and last 350 the gap is 20, so 350 stays.
     * With last -1 the angle rounds to the nearest 90, so 350 gives (395 / 90) * 90 % 360 = 0.
     */
    public static int snapRotation(int currentRotation, int lastRotation) {
        if (lastRotation != -1) {
            int diff = Math.abs(currentRotation - lastRotation);
            if (Math.min(diff, 360 - diff) < 50) {
                return lastRotation;
            }
        }
        return ((currentRotation + 45) / 90 * 90) % 360;
    }

    public static Point getDisplaySize() {
        // getRealSize, available from API 17, includes the system bars; the older getSize leaves
        // them out.
        Display display = ((WindowManager) CameraApp.getGlobalContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point;
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    public static float getScreenWidth(Context context) {
        return (float) context.getResources().getDisplayMetrics().widthPixels;
    }

    public static CameraHandle.Connection openCamera(Activity activity, int cameraId) throws ApiException, CameraDisabledException {
        checkCameraPolicy(activity);
        try {
            return CameraManager.getInstance().open(cameraId);
        } catch (ApiException e) {
            throw e;
        }
    }

    @TargetApi(14)
    public static void checkCameraPolicy(Activity activity) throws CameraDisabledException {
        if (CameraPolicy.enforcePolicy) {
            DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService("device_policy");
            if (dpm.getCameraDisabled(null)) {
                throw new CameraDisabledException();
            }
        }
    }

    public static float getScreenHeight(Context context) {
        return (float) context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp scaled by the display
        // density.
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Looks for a running process named exactly like the package with foreground importance.
     * Processes with other names, and a null process list, give false.
     */
    public static boolean isAppInForeground(Context context) {
        List<RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(16)
    public static void initQuality(Context context) {
        // Runs only while no quality has been chosen (-1), so a stored choice is never
        // overwritten.
        if (CameraConfig.getInstance().getPictureQuality() == -1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            // When memory checking is off, n stays 1.0, which is below 1.8, so quality 1 is always
            // chosen.
            float n = 1.0f;
            if (CameraPolicy.checkMemory) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                MemoryInfo outInfo = new MemoryInfo();
                activityManager.getMemoryInfo(outInfo);
                // total memory in GiB
                n = ((float) outInfo.totalMem) / 1.0737418E9f;
            }
            // quality 0 needs at least 320 dpi and 1.8 GiB of memory
            if (displayMetrics.densityDpi < 320 || n < 1.8) {
                CameraConfig.getInstance().setPictureQuality(1);
            } else {
                CameraConfig.getInstance().setPictureQuality(0);
            }
        }
    }

    /**
     * Each table holds four (s, t) pairs; horizontal flipping inverts the even indices and
     * vertical flipping the odd ones. With no flip, the shared Builder array itself is returned,
     * so callers must not modify it. A flip always builds a new array.
     */
    public static float[] getTextureCoords(ScaleType rotation, boolean flipHoriziontal, boolean flipVertical) {
        float[] rotatedTex;
        switch (rotation) {
            case ROTATION_90:
                rotatedTex = Builder.TEX_ROTATE_90;
                break;
            case ROTATION_180:
                rotatedTex = Builder.TEX_ROTATE_180;
                break;
            case ROTATION_270:
                rotatedTex = Builder.TEX_ROTATE_270;
                break;
            default:
                rotatedTex = Builder.TEX_DEFAULT;
                break;
        }
        if (flipHoriziontal) {
            rotatedTex = new float[]{invertCoord(rotatedTex[0]), rotatedTex[1], invertCoord(rotatedTex[2]), rotatedTex[3], invertCoord(rotatedTex[4]), rotatedTex[5], invertCoord(rotatedTex[6]), rotatedTex[7]};
        }
        if (flipVertical) {
            rotatedTex = new float[]{rotatedTex[0], invertCoord(rotatedTex[1]), rotatedTex[2], invertCoord(rotatedTex[3]), rotatedTex[4], invertCoord(rotatedTex[5]), rotatedTex[6], invertCoord(rotatedTex[7])};
        }
        return rotatedTex;
    }

    public static float invertCoord(float d) {
        // Maps 0 to 1 and every other value to 0, so it is a true inversion only for coordinates
        // that are exactly 0 or 1.
        return d == 0.0f ? 1.0f : 0.0f;
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public static void ensure(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    /**
     * Returns a right angle only inside bands around it and -1 in the gaps between them. For
     * example, 10 gives 0, 100 gives 90 and 260 gives 270, while 50 or 300 give -1.
     */
    public static int nearestRightAngle(int degrees) {
        if (degrees > 335 || degrees < 25) {
            return 0;
        }
        if (degrees > 70 && degrees < 115) {
            return 90;
        }
        if (degrees > 160 && degrees < 200) {
            return 180;
        }
        if (degrees <= 250 || degrees >= 290) {
            return -1;
        }
        return 270;
    }
}
