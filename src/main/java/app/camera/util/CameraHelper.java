/*
 * Chooses camera picture and preview sizes and computes rotation values for the
 * android.hardware.Camera API, keeping results in static fields that the other methods read.
 * filterSizes must run first: it fills allowedSizes and ratioMatchedSizes, which
 * selectSizeForMode, getOptimalPictureSize and getOptimalPreviewSize then search. getCameraId
 * stores the chosen camera index in cameraId, and getDisplayOrientation and getJpegOrientation
 * read that index, so they depend on a camera having been picked. hasFlashFeature caches its
 * answer in flashFeatureName after the first system query.
 */
package app.camera.util;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.ui.model.Dimensions;
import app.ui.model.AspectRatio;

public class CameraHelper
{
    /**
     * Picture sizes no larger than 3379 on either side, copied by filterSizes; null until
     * filterSizes runs with a non-null picture list.
     */
    public static Dimensions[] allowedSizes;
    /**
     * Preview sizes that matched the target ratio within 0.05; selectSizeForMode sorts this array
     * in place, largest area first.
     */
    public static Dimensions[] ratioMatchedSizes;
    /**
     * Set only by selectSizeForMode; keeps its previous value when no preview size matches the
     * ratio.
     */
    public static Dimensions selectedSize;
    /**
     * Index chosen by getCameraId or findBackCamera; -1 means no camera has been picked yet.
     */
    public static int cameraId = -1;
    /**
     * Cache for hasFlashFeature: null means not checked yet, the flash feature name means present,
     * and an empty string means absent.
     */
    public static String flashFeatureName;
    
    /**
     * Rebuilds both size arrays and returns selectedSize. Each size is copied into a new
     * Dimensions, so the arrays hold their own objects rather than the caller's. When
     * supportedPictSize is null nothing changes and the previous selectedSize, possibly null, is
     * returned; supportedPreviewSize and targetRatio are used without a null check.
     */
    public static Dimensions filterSizes(
            List<Dimensions> supportedPictSize,
            List<Dimensions> supportedPreviewSize,
            AspectRatio targetRatio)
    {
        if (supportedPictSize != null)
        {
            List<Dimensions> localAllowedSizes = new ArrayList<Dimensions>();
            List<Dimensions> localRatioMatchedSizes = new ArrayList<Dimensions>();
            for (Dimensions imageSize : supportedPictSize)
                if (imageSize.getWidth() <= 3379
                        && imageSize.getHeight() <= 3379)
                    localAllowedSizes.add(new Dimensions(imageSize.getWidth(),
                            imageSize.getHeight()));
            allowedSizes = new Dimensions[localAllowedSizes.size()];
            localAllowedSizes
                    .toArray(allowedSizes);
            
            for (Dimensions imageSize : supportedPreviewSize)
            {
                Dimensions previewSize = new Dimensions(imageSize.getWidth(),
                        imageSize.getHeight());
                // The 0.05 tolerance is handed to AspectRatio.matches, which decides how it is
                // compared.
                if (targetRatio.matches(previewSize, 0.05f))
                    localRatioMatchedSizes.add(previewSize);
            }
            ratioMatchedSizes = new Dimensions[localRatioMatchedSizes.size()];
            localRatioMatchedSizes.toArray(ratioMatchedSizes);
            // Selection runs only when at least one preview size matched, so selectSizeForMode is
            // never asked to index an empty array from here.
            if (ratioMatchedSizes.length > 0)
                selectSizeForMode();
        }
        return selectedSize;
    }
    
    /**
     * Stops at the first front-facing camera. Any exception while querying cameras is treated as
     * having a front camera. The caller's info object is left holding the last camera queried.
     */
    public static boolean hasFrontCamera(Camera.CameraInfo info)
    {
        try
        {
            for (int i = 0; i < Camera.getNumberOfCameras(); ++i)
            {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    return true;
            }
        }
        catch (Exception ex)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Maps camera area coordinates, which span -1000 to 1000 on each axis, to view pixels:
     * optional horizontal mirror, rotation by the display orientation, scaling the 2000-unit range
     * to the view size, then moving the origin to the view centre. With viewWidth 1000, camera x
     * 1000 becomes 500 after scaling and 1000 after the shift, the right edge. Each post call
     * applies after the previous one, so the order matters.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror,
            int displayOrientation, int viewWidth, int viewHeight)
    {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }
    
    public static void selectSizeForMode()
    {
        // Sorts by pixel area, largest first, so index 0 is the biggest size.
        Arrays.sort(ratioMatchedSizes,
                new Comparator<Dimensions>()
                {
                    @Override
                    public int compare(Dimensions o1, Dimensions o2)
                    {
                        return o1.getHeight() * o1.getWidth() > o2.getHeight()
                                * o2.getWidth() ? -1 : 1;
                    }
                });
        // Mode 0 takes the largest size, 1 the size a quarter of the way down, 2 the middle one;
        // with 8 sizes, mode 1 picks index 2 and mode 2 index 4. Any other value leaves
        // selectedSize unchanged.
        switch (CameraConfig.getSizeMode().getValue())
        {
            case 0:
                selectedSize = ratioMatchedSizes[0];
                break;
            case 1:
                selectedSize = ratioMatchedSizes[ratioMatchedSizes.length / 4];
                break;
            case 2:
                selectedSize = ratioMatchedSizes[ratioMatchedSizes.length / 2];
                break;
        }
    }
    
    /**
     * Returns false for a null list; otherwise matching is by equals through indexOf.
     */
    public static boolean listContains(String value, List<String> list)
    {
        if (list != null) return list.indexOf(value) >= 0;
        return false;
    }
    
    /**
     * Searches for a front camera when isFrontMode is set, otherwise the back camera, and returns
     * cameraId. Exceptions from the camera queries are swallowed and whatever cameraId holds is
     * returned, -1 if no camera was ever found.
     */
    public static int getCameraId(Camera.CameraInfo info, boolean isFrontMode)
    {
        try
        {
            if (isFrontMode)
            {
                for (int i = 0; i < Camera.getNumberOfCameras(); ++i)
                {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    {
                        cameraId = i;
                        break;
                    }
                }
                // Falls back to the back camera when cameraId is still -1 after the front search.
                if (cameraId == -1) findBackCamera(info);
            }
            else
                findBackCamera(info);
        }
        catch (Exception ex)
        {}
        return cameraId;
    }
    
    /**
     * Stores the index of the first back-facing camera in cameraId; if none exists cameraId keeps
     * its previous value.
     */
    public static void findBackCamera(Camera.CameraInfo info)
    {
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i)
        {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                cameraId = i;
                break;
            }
        }
    }
    
    /**
     * Combines the sensor orientation of cameraId with the screen rotation in degrees. For a front
     * camera the sum is negated to undo the preview mirror: sensor 270 with screen 90 gives
     * (270+90)%360 = 0, then (360-0)%360 = 0. For a back camera sensor 90 with screen 90 gives
     * (90-90+360)%360 = 0.
     */
    public static int getDisplayOrientation(int degrees)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        }
        else
            result = (info.orientation - degrees + 360) % 360;
        return result;
    }
    
    /**
     * Rotation for captured pictures; the signs are the reverse of getDisplayOrientation and there
     * is no mirror step. A back camera with sensor 90 and screen 270 gives (90+270)%360 = 0; a
     * front camera with sensor 270 and screen 90 gives (270-90+360)%360 = 180.
     */
    public static int getJpegOrientation(int degrees)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int result;
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            result = (info.orientation - degrees + 360) % 360;
        else
            result = (info.orientation + degrees) % 360;
        return result;
    }
    
    /**
     * Maps a Surface rotation constant to degrees; unrecognised values count as 0.
     */
    public static int rotationToDegrees(int rotation, Configuration c)
    {
        switch (rotation)
        {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }
    
    /**
     * Among allowedSizes whose width/height ratio is within tolerance of targetRatio, picks the
     * one whose height is closest to the smaller side of cameraSize; on a tie the earlier size
     * stays because the test is strict. If no size fits the ratio, the second pass ignores ratio
     * and matches height alone. Returns null before filterSizes has run or when allowedSizes is
     * empty.
     */
    public static Dimensions getOptimalPictureSize(Dimensions cameraSize,
            double targetRatio)
    {
        if (allowedSizes == null) return null;
        
        final double ASPECT_TOLERANCE = 0.01f;
        
        Dimensions optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        
        // Using the smaller side makes portrait and landscape inputs give the same target:
        // 1080x1920 and 1920x1080 both target height 1080.
        int targetHeight = Math.min(cameraSize.getWidth(), cameraSize.getHeight());
        for (Dimensions size : allowedSizes)
        {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getHeight() - targetHeight) < minDiff)
            {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }
        
        if (optimalSize == null)
        {
            minDiff = Double.MAX_VALUE;
            for (Dimensions size : allowedSizes)
            {
                if (Math.abs(size.getHeight() - targetHeight) < minDiff)
                {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - targetHeight);
                }
            }
        }
        return optimalSize;
    }
    
    /**
     * Same two-pass search as getOptimalPictureSize, run over ratioMatchedSizes; those already
     * matched the filterSizes ratio within 0.05, and this pass applies the tighter tolerance
     * against the targetRatio passed in here.
     */
    public static Dimensions getOptimalPreviewSize(Dimensions cameraSize,
            double targetRatio)
    {
        if (ratioMatchedSizes == null) return null;
        
        final double ASPECT_TOLERANCE = 0.01f;
        
        Dimensions optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        
        int targetHeight = Math.min(cameraSize.getWidth(), cameraSize.getHeight());
        for (Dimensions size : ratioMatchedSizes)
        {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getHeight() - targetHeight) < minDiff)
            {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }
        
        if (optimalSize == null)
        {
            minDiff = Double.MAX_VALUE;
            for (Dimensions size : ratioMatchedSizes)
            {
                if (Math.abs(size.getHeight() - targetHeight) < minDiff)
                {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - targetHeight);
                }
            }
        }
        return optimalSize;
    }
    
    /**
     * After the first call answers from the cached name. Otherwise scans the system feature list
     * for the flash feature, caching its name and returning true when found. A missing package
     * manager or feature list, or no match, stores an empty string so later calls return false
     * without rescanning.
     */
    public static boolean hasFlashFeature()
    {
        if (flashFeatureName != null)
            return PackageManager.FEATURE_CAMERA_FLASH.equals(flashFeatureName);
        
        PackageManager pm = CameraApp.getGlobalContext().getPackageManager();
        if (pm != null)
        {
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            if (features != null)
            {
                for (FeatureInfo feature : features)
                {
                    if (feature != null)
                    {
                        if (PackageManager.FEATURE_CAMERA_FLASH
                                .equals(feature.name))
                        {
                            flashFeatureName = feature.name;
                            return true;
                        }
                    }
                }
            }
        }
        flashFeatureName = "";
        return false;
    }
}
