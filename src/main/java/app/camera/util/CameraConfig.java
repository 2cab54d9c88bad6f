/*
 * Keeps the camera screen's user settings in the private "cameraPref" SharedPreferences file and
 * exposes them as typed getters and setters. getInstance opens that file once on the shared
 * INSTANCE; every other accessor uses prefs directly, so callers must reach the object through
 * getInstance first. Each read and write holds lock, and writes use apply, so the in-memory value
 * changes at once while the disk write happens later. Several setters read the old value first and
 * report changes to EventLog, turning numbers and crop types into strings through the helper
 * methods. callback and timerSeconds are plain fields that live only in memory.
 */
package app.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics3.AppUtils;

import app.config7.RemoteConfig;

import app.camera.focus.crop.CropType;

import app.link.route.deeplink.EventLog;

@SuppressWarnings("unused")
public class CameraConfig
{
    public static final CameraConfig INSTANCE = new CameraConfig();
    /**
     * Guards every preference read and write here; getInstance locks on INSTANCE itself, not on
     * this object.
     */
    public final Object lock = new Object();
    /**
     * Null until getInstance first runs, then set once and never replaced.
     */
    public SharedPreferences prefs;

    /**
     * These strings are the names stored in the preferences file; renaming one leaves earlier
     * saved values unread, and its getter falls back to its default.
     */
    private static final String KEY_BEAUTY_FRONT_CAMERA = "BeautyFrontCamera";
    private static final String KEY_BEAUTY_BACK_CAMERA = "BeautyBackCamera";
    private static final String KEY_WATERMARK_ENABLE = "WaterMarkEnable";
    private static final String KEY_FRONT_CAMERA = "FrontCamera";
    private static final String KEY_FIRST_CLICK_SETTING = "first_click_setting";
    private static final String KEY_CAMERA_SDCARD_GUIDE = "CameraSdcardGuide";
    private static final String KEY_TUT_FILTER = "TutFilter";
    private static final String KEY_RECENT_TOOL_TIP = "RecentToolTip";
    private static final String KEY_CROP_SETTING = "CropSetting";
    private static final String KEY_SCREENSHOTS_ENABLED = "ScreenshotsEnabled";
    private static final String KEY_WALLPAPER_ENABLED = "WallpaperEnabled";
    private static final String KEY_RESIDENT_NOTIFICATION_ENABLED = "residentNotificationEnabled";
    private static final String KEY_CAMERA_CAPTURE_DELAY_SOUND = "CameraCaptureDelaySound";
    private static final String KEY_FLASH_MODE = "FlashMode";
    private static final String KEY_LAST_FLASH_MODE = "LastFlashMode";
    private static final String KEY_PICTURE_QUALITY = "CameraPictureQuality";
    private static final String KEY_AUTO_MIRROR = "AutoMirror";
    private static final String KEY_BASE_URI = "BaseUri";
    private static final String KEY_SAVE_IN_SDCARD = "SaveInSDCard";
    private static final String KEY_CURRENT_MODE = "CurrentMode";
    private static final String KEY_FACE_ENABLED = "FaceEnabled";
    private static final String KEY_PERSONALIZED_AD = "PersonalizedAd";
    private static final String KEY_STORAGE_GRANTED = "StorageGranted";

    public static CameraConfig getInstance()
    {
        // Checked again inside the synchronized block so that two threads arriving together open
        // the preferences only once.
        if (INSTANCE.prefs == null)
        {
            synchronized (INSTANCE)
            {
                if (INSTANCE.prefs == null)
                {
                    // AppUtils.getContext() must already return a usable context the first time
                    // this runs.
                    INSTANCE.prefs = AppUtils.getContext().getSharedPreferences("cameraPref", Context.MODE_PRIVATE);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Set or disable front camera beauty
     *
     * @param enable boolean
     */
    public void setBeautyFrontCamera(boolean enable)
    {
        synchronized (lock)
        {
            // apply updates the in-memory map immediately and writes to disk asynchronously, so a
            // following getter already sees the new value.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_BEAUTY_FRONT_CAMERA, enable);
            editor.apply();
        }
    }

    /**
     * Set or disable back camera beauty
     *
     * @param enable boolean
     */
    public void setBeautyBackCamera(boolean enable)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_BEAUTY_BACK_CAMERA, enable);
            editor.apply();
        }
    }

    /**
     * Check if watermark is enabled
     *
     * @return boolean
     */
    public boolean isWaterMarkEnable()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_WATERMARK_ENABLE, true);
        }
    }

    /**
     * Set or disable watermark
     *
     * @param enable boolean
     */
    public void setWaterMarkEnable(boolean enable)
    {
        // The old value is read before the write, under its own short hold of lock, so the
        // comparison reflects the state before this call.
        boolean old = isWaterMarkEnable();
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_WATERMARK_ENABLE, enable);
            editor.apply();
        }

        // Logged only on a real change; setting the same value twice records nothing.
        if (old != enable)
        {
            EventLog.logBoolChange("auto_add_watermark", old, enable);
        }
    }

    /**
     * Check camera is front or back
     *
     * @return boolean true for front and false for back
     */
    public boolean isFrontCamera()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_FRONT_CAMERA, true);
        }
    }

    /**
     * Set current selected camera
     *
     * @param frontCamera true for front and false for back
     */
    public void setFrontCamera(boolean frontCamera)
    {
        int old;
        synchronized (lock)
        {
            // The stored facing is encoded as 1 for front and 0 for back; the event reports that
            // value and its flip, 1 becoming 0 or 0 becoming 1.
            old = isFrontCamera() ? 1 : 0;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_FRONT_CAMERA, frontCamera);
            editor.apply();
        }

        EventLog.logIntChange("camera_facing", old, old ^ 1);
    }

    /**
     * Check if the first click on setting is still pending
     *
     * @return boolean
     */
    public boolean isFirstClickSetting()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_FIRST_CLICK_SETTING, true);
        }
    }

    /**
     * Sets if first time click on setting is done
     *
     * @param firstClick boolean
     */
    public void setFirstClickSetting(boolean firstClick)
    {
        // Written through the shared boolean writer under the key that isFirstClickSetting reads,
        // so that getter keeps returning true until this stores false.
        setBooleanSetting(KEY_FIRST_CLICK_SETTING, firstClick);
    }

    /**
     * Check if sdcard guide should be shown
     *
     * @return boolean
     */
    public boolean isSdcardGuide()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_CAMERA_SDCARD_GUIDE, true);
        }
    }

    /**
     * Set key sdcard guide
     *
     * @param firstClick boolean
     */
    public void setSdcardGuide(boolean firstClick)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_CAMERA_SDCARD_GUIDE, firstClick);
            editor.apply();
        }
    }

    /**
     * Check tutorial filter
     *
     * @return boolean
     */
    public boolean isTutFilter()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_TUT_FILTER, true);
        }
    }

    /**
     * Set filter tutorial shown
     *
     * @param isTutFilter boolean
     */
    public void setTutFilter(boolean isTutFilter)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_TUT_FILTER, isTutFilter);
            editor.apply();
        }
    }

    /**
     * Marks the recent tooltip as shown
     *
     */
    public void setRecentToolTipShown()
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            // Always stores true; this class has no call that clears the flag.
            editor.putBoolean(KEY_RECENT_TOOL_TIP, true);
            editor.apply();
        }
    }

    /**
     * Check if the guide under this key has been shown
     *
     * @param key String
     * @return boolean
     */
    public boolean isGuideShown(String key)
    {
        synchronized (lock)
        {
            // Unlike the named flags, an unknown or never-written guide key reads as false, so any
            // new guide starts out as not shown.
            return prefs.getBoolean(key, false);
        }
    }

    /**
     * Set the guide under this key shown
     *
     * @param key   String
     * @param shown boolean
     */
    public void setGuideShown(String key, boolean shown)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, shown);
            editor.apply();
        }
    }

    /**
     * Gets the crop setting
     *
     * @return CropType
     */
    public CropType getCropSetting()
    {
        synchronized (lock)
        {
            // An unset key yields an empty string, which is passed to CropType.fromKey unchanged.
            String key = prefs.getString(KEY_CROP_SETTING, "");
            return CropType.fromKey(key);
        }
    }

    /**
     * Sets the crop setting
     *
     * @param cropSetting CropType
     */
    public void setCropSetting(CropType cropSetting)
    {
        CropType oldCrop = getCropSetting();
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            // A null crop type is stored as an empty string, the same value an unset key reads
            // back.
            editor.putString(KEY_CROP_SETTING, cropSetting == null ? "" : cropSetting.toString());
            editor.apply();
        }

        // No event when either side is null or the mode is unchanged; switching from 1:1 to 16:9
        // logs "camera_mode_1_1" to "camera_mode_9_16".
        if (oldCrop != null && cropSetting != null && oldCrop != cropSetting)
        {
            EventLog.logStringChange("camera_mode", toModeKey(oldCrop), toModeKey(cropSetting));
        }
    }

    public final String toModeKey(CropType cropSetting)
    {
        if (cropSetting == null)
        {
            return null;
        }

        String mode = null;
        // Only these three crop types have a mode name; any other constant leaves mode null.
        switch (cropSetting)
        {
            case CROP_TYPE_1_1:
                mode = "camera_mode_1_1";
                break;
            case CROP_TYPE_4_3:
                mode = "camera_mode_3_4";
                break;
            case CROP_TYPE_16_9:
                mode = "camera_mode_9_16";
                break;
        }

        return mode;
    }

    /**
     * Check if wallpaper is enabled
     *
     * @return boolean
     */
    public boolean isWallpaperEnabled()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_WALLPAPER_ENABLED, true);
        }
    }

    /**
     * Set wallpaper enabled or disabled
     *
     * @param enable boolean
     */
    public void setWallpaperEnabled(boolean enable)
    {
        synchronized (lock)
        {
            prefs.edit().putBoolean(KEY_WALLPAPER_ENABLED, enable).apply();
        }
    }

    /**
     * Check if screenshots are enabled or disabled
     *
     * @return boolean
     */
    public boolean isScreenshotsEnabled()
    {
        boolean canScreenShot = RemoteConfig.isScreenshotAllowed();
        synchronized (lock)
        {
            // Until the user chooses, the remote config decides the default; once a value is
            // written, the stored choice wins.
            return prefs.getBoolean(KEY_SCREENSHOTS_ENABLED, canScreenShot);
        }
    }

    /**
     * Set if screenshots are enabled or not
     *
     * @param enable boolean
     */
    public void setScreenshotsEnabled(boolean enable)
    {
        synchronized (lock)
        {
            prefs.edit().putBoolean(KEY_SCREENSHOTS_ENABLED, enable).apply();
        }
    }

    /**
     * Gets if resident notification is available
     *
     * @return boolean
     */
    public boolean isResidentNotificationEnabled()
    {
        // Remote config overrides the user here: a block, or a missing allowance, forces false
        // whatever is stored.
        if (RemoteConfig.isNotificationBlocked())
        {
            return false;
        }

        boolean allowed = RemoteConfig.isNotificationAllowed();
        if (!allowed)
        {

            return false;
        }

        synchronized (lock)
        {
            // allowed is always true at this point, so a never-written key reads as enabled.
            return prefs.getBoolean(KEY_RESIDENT_NOTIFICATION_ENABLED, allowed);
        }
    }

    /**
     * Sets resident notification is enabled or not
     *
     * @param enable boolean
     */
    public void setResidentNotificationEnabled(boolean enable)
    {
        synchronized (lock)
        {
            prefs.edit().putBoolean(KEY_RESIDENT_NOTIFICATION_ENABLED, enable).apply();
        }
    }

    /**
     * Gets current picture quality
     *
     * @return int
     */
    public int getPictureQuality()
    {
        synchronized (lock)
        {
            // -1 marks a quality that was never set; getSizeMode treats it as HIGH.
            return prefs.getInt(KEY_PICTURE_QUALITY, -1);
        }
    }

    /**
     * Sets picture quality
     *
     * @param pictureQuality int
     */
    public void setPictureQuality(int pictureQuality)
    {
        int prev = getPictureQuality();
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_PICTURE_QUALITY, pictureQuality);
            editor.apply();
        }

        // The first store (prev is -1) and repeats of the same value are not logged; going from 0
        // to 2 logs "high" to "low".
        if (prev != -1 && prev != pictureQuality)
        {
            String from = pictureQualityToString(prev);
            String to = pictureQualityToString(pictureQuality);
            EventLog.logStringChange("photo_quality", from, to);
        }
    }

    public final String pictureQualityToString(int quality)
    {
        switch (quality)
        {
            case 0:
                return "high";
            case 1:
                return "standard";
            case 2:
                return "low";
        }

        // Codes outside 0 to 2 map to null, and that null is what gets logged for them.
        return null;
    }

    /**
     * Gets current camera flash mode
     *
     * @return int (0, 1, 2, 3)
     */
    public int getFlashMode()
    {
        synchronized (lock)
        {
            // Defaults to 0, which flashModeToString names "auto".
            return prefs.getInt(KEY_FLASH_MODE, 0);
        }
    }

    /**
     * Sets camera flash mode
     *
     * @param flashMode int
     */
    public void setFlashMode(int flashMode)
    {
        int prev = getFlashMode();
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_FLASH_MODE, flashMode);
            editor.apply();
        }

        // Unlike the other logging setters, this one logs on every call, including when the mode
        // stays the same.
        EventLog.logStringChange("flash_mode", flashModeToString(prev), flashModeToString(flashMode));
    }

    /**
     * Gets last flash mode
     *
     * @return int
     */
    public int getLastFlashMode()
    {
        synchronized (lock)
        {
            // Defaults to 1, which flashModeToString names "off".
            return prefs.getInt(KEY_LAST_FLASH_MODE, 1);
        }
    }

    /**
     * Auto mirror
     *
     * @return boolean
     */
    public boolean isAutoMirror()
    {
        synchronized (lock)
        {
            return prefs.getBoolean(KEY_AUTO_MIRROR, true);
        }
    }

    /**
     * Sets auto mirror on off
     *
     * @param autoMirror boolean
     */
    public void setAutoMirror(boolean autoMirror)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_AUTO_MIRROR, autoMirror);
            editor.apply();
        }
    }

    /**
     * Gets base uri
     *
     * @return String
     */
    public String getBaseUri()
    {
        synchronized (lock)
        {
            // An unset base uri reads as an empty string, not null.
            return prefs.getString(KEY_BASE_URI, "");
        }
    }

    /**
     * Sets base uri
     *
     * @param uri String
     */
    public void setBaseUri(String uri)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_BASE_URI, uri);
            editor.apply();
        }
    }

    /**
     * Checks if photo will be saved in sdcard
     *
     * @return boolean
     */
    public boolean isSaveInSdcard()
    {
        synchronized (lock)
        {
            // Saving to removable storage is off until the user enables it.
            return prefs.getBoolean(KEY_SAVE_IN_SDCARD, false);
        }
    }

    /**
     * Set if photo will be saved in sdcard or not
     *
     * @param save boolean
     */
    public void setSaveInSdcard(boolean save)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_SAVE_IN_SDCARD, save);
            editor.apply();
        }
    }

    public int getCaptureDelaySound()
    {
        synchronized (lock)
        {
            // Defaults to 0; the setter stores any int as given, with no range check.
            return prefs.getInt(KEY_CAMERA_CAPTURE_DELAY_SOUND, 0);
        }
    }

    public void setCaptureDelaySound(int delaySound)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_CAMERA_CAPTURE_DELAY_SOUND, delaySound);
            editor.apply();
        }
    }

    public int getCurrentMode()
    {
        synchronized (lock)
        {
            // Reads 0 when nothing has been stored under this key.
            return prefs.getInt(KEY_CURRENT_MODE, 0);
        }
    }

    public final String flashModeToString(int mode)
    {
        switch (mode)
        {
            case 0:
                return "auto";
            case 1:
                return "off";
            case 2:
                return "on";
            case 3:
                return "torch";
        }

        // Modes outside 0 to 3 give null, and setFlashMode logs that null as is.
        return null;
    }

    public boolean getBooleanSetting(String name)
    {
        synchronized (lock)
        {
            // Defaults to false for every key, even keys whose own getter defaults to true, such
            // as the face and first-click flags, so read those through their dedicated getters.
            return prefs.getBoolean(name, false);
        }
    }

    public void setBooleanSetting(String name, boolean value)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(name, value);
            editor.apply();
        }
    }

    /** Picture size mode of the camera1 size choice: the picture quality setting (0 high, 1 standard, 2 low). */
    public enum SizeMode
    {
        /**
         * Each constant's number matches the stored picture quality code, 0, 1 or 2.
         */
        HIGH(0), STANDARD(1), LOW(2);

        private final int value;

        SizeMode(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    public static SizeMode getSizeMode()
    {
        int quality = getInstance().getPictureQuality();
        // A stored 1 gives STANDARD and 2 gives LOW; 0, the unset -1, or any other number gives
        // HIGH.
        return quality == 1 ? SizeMode.STANDARD : quality == 2 ? SizeMode.LOW : SizeMode.HIGH;
    }

    /** Beauty on the front camera, the settings' camera switch. */
    public boolean isBeautyEnabled()
    {
        synchronized (lock)
        {
            // Reads the front-camera beauty key with a default of true; the back-camera key is not
            // consulted.
            return prefs.getBoolean(KEY_BEAUTY_FRONT_CAMERA, true);
        }
    }

    public void setBeautyEnabled(boolean enable)
    {
        // Writes the same key that isBeautyEnabled reads, so the two stay in step.
        setBeautyFrontCamera(enable);
    }

    public boolean isFaceEnabled()
    {
        synchronized (lock)
        {
            // Face detection stays on until the user turns it off.
            return prefs.getBoolean(KEY_FACE_ENABLED, true);
        }
    }

    public void setFaceEnabled(boolean enable)
    {
        setBooleanSetting(KEY_FACE_ENABLED, enable);
    }

    public boolean isPersonalizedAd()
    {
        synchronized (lock)
        {
            // Personalized ads stay on until the user turns them off.
            return prefs.getBoolean(KEY_PERSONALIZED_AD, true);
        }
    }

    public void setPersonalizedAd(boolean enable)
    {
        setBooleanSetting(KEY_PERSONALIZED_AD, enable);
    }

    /** Whether the user granted the app a folder on removable storage to save photos in. */
    public void setStorageGranted(boolean granted)
    {
        // Stored as a plain boolean through the shared writer, under the lock like the other
        // settings.
        setBooleanSetting(KEY_STORAGE_GRANTED, granted);
    }

    /** The callback the camera settings hand their changes to; a permission reset drops it. */
    public Object callback;

    public void setCallback(Object callback)
    {
        // Replaces any earlier callback; the field is not persisted and is not guarded by lock.
        this.callback = callback;
    }

    /** The timer menu's delay before a shot, in seconds (0: none); kept while the app runs. */
    public int timerSeconds;

    public void setTimerSeconds(int seconds)
    {
        // Not written to preferences or guarded by lock; the value is kept exactly as given.
        timerSeconds = seconds;
    }

    public int getTimerSeconds()
    {
        return timerSeconds;
    }
}
