/*
 * Detects a screenshot taken in the last few seconds, posts notifications that open the gallery
 * picker, the cutout editor or an operate page, and keeps timestamps in the "AceNofity" shared
 * preferences. The main path runs through onLooperReady. It first sends a throttled gallery-count
 * event from checkUploadGallery. It then, if the camera config is enabled, calls
 * checkAndLaunchScreenshot. Only when that launches the screenshot activity is handleLooper
 * skipped; otherwise handleLooper flushes SyncController. A single shared instance is created
 * lazily through getInstance, and all timestamp getters and setters share the one preferences
 * file.
 */
package app.gallery.loader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.StringRes;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sugar.MediaSelectActivity;
import sugar.CutoutEditActivity;
import sugar.ScreenshotActivity;

import app.common.base.loader.IntentFactory;
import app.ads.nativefeed.AdBanner;
import app.common.base.loader.extra.PageConfig;
import app.common.base.loader.extra.ProgressRequestBody;
import app.common.base.loader.request.CutoutRequest;
import app.common.base.media.model.MediaEntity;
import app.gallery.ui.picker.select.SelectConfig;
import app.gallery.picker.MediaQueryUtils;
import app.config8.GalleryConfigStore;
import app.camera.util.CameraConfig;
import app.camera.util.DisplayUtil2;
import app.camera.util.NotificationHelper;
import app.stats.events.AssetTracker;
import app.core.base.feature.stat.EventHelper;
import app.stats.events.StatEventsKt;
import app.photo.notify.SyncController;
import app.core.base.media.util.LaunchChecker;
import app.core.base.media.util.PermissionUtils;

public class ScreenshotNotifier implements Handler.Callback {


    public Context context = CameraApp.getGlobalContext();
    /**
     * Volatile so that getInstance's double-checked locking never hands out a partly built object.
     */
    public static volatile ScreenshotNotifier instance;

    public ScreenshotNotifier() {
        getString(R.string.xv);
        getString(R.string.xw);
        getString(R.string.x_);
        getString(R.string.xa);
        getString(R.string.x8);
        getString(R.string.x9);
        new ArrayList<String>();
        new ArrayList<String>();
        ApiException.Companion.getInstance().init();
    }

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing on first
     * use still build only one instance.
     */
    public static ScreenshotNotifier getInstance() {
        if (instance == null) {
            synchronized (ScreenshotNotifier.class) {
                if (instance == null) {
                    instance = new ScreenshotNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Returning false in every case lets the owning Handler still run its own handleMessage after
     * this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only message code 5 triggers a flush; a null message or any other code is ignored.
        if (msg == null || msg.what != 5) {
            return false;
        }
        handleLooper(AppConfig.getInstance().getLooper());
        return false;
    }

    public void handleLooper(Looper looper) {
        SyncController.Companion.getInstance().flush();
    }

    /**
     * Returns early on a null or empty list, so no notification or log entry is produced for
     * nothing. The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT. A later
     * notification that targets the same activity therefore replaces the extras of an earlier
     * pending intent instead of creating a second one.
     */
    public void notifyGallery(Context context, List<MediaEntity> pictureList, String filePath, String title) {
        if (pictureList == null || pictureList.size() <= 0) {
            return;
        }
        MediaSelectActivity.Companion launcher = MediaSelectActivity.Companion;
        SelectConfig.Companion builder = new SelectConfig.Companion();
        builder.setMultiSelect(true);
        builder.setShowCamera(true);
        builder.setTracker(new ProgressRequestBody("gallery_page", "edit_page"));
        builder.setConfig(new PageConfig());
        builder.setAdBanner(new AdBanner());
        builder.setFrom("newphoto");
        builder.setPath(false, filePath);
        Intent intent = launcher.createIntent(context, builder.build());
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.sendNotification(filePath, title, pictureList,
                contentIntent);
        AssetTracker.logOp("notification_notice", "show", filePath, "newphoto");
    }

    /**
     * Stored in seconds by checkAndLaunchScreenshot, unlike LastUploadGalleryTime, which is in
     * milliseconds; -1 means never set.
     */
    public final long getLastScreenshotsTime() {
        SharedPreferences preferences = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        return preferences.getLong("LastScreenshotsTime", -1);
    }

    public final void setLastUploadGalleryTime(long time) {
        // commit writes synchronously, so the new value is on disk before the method returns.
        context.getSharedPreferences("AceNofity", 0).edit().putLong("LastUploadGalleryTime", time).commit();
    }

    /**
     * Either permission check alone is enough to count as able to notify.
     */
    public final boolean canNotifyScreenshot() {
        return PermissionUtils.isNotifyGranted() || PermissionUtils.isNotificationEnabled();
    }

    public final boolean checkAndLaunchScreenshot(boolean isOpenSmartPhone, boolean isEnableNotifyScreenshot) {
        getLastScreenshotsTime();
        // Works in whole seconds. At curTime 1000 the query asks for photos from 990 onward, a
        // ten-second window. The date check below drops entries stamped after 1000.
        long curTime = System.currentTimeMillis() / 1000;
        List<MediaEntity> mediaEntityList = MediaQueryUtils.getRecentPhotos(context,
                curTime - 10);
        MediaEntity mediaEntity = null;
        for (int i = 0; i < mediaEntityList.size(); i++) {
            // Picks the first recent photo whose parent folder is a screenshot folder; for example
            // "/sdcard/DCIM/Screenshots/a.png" gives "Screenshots", which matches
            // case-insensitively.
            if (mediaEntityList.get(i).getDate().getTime() / 1000 <= curTime && isScreenshotName(parentDirName(mediaEntityList.get(i).getPath()))) {
                mediaEntity = mediaEntityList.get(i);
                mediaEntityList.clear();
                break;
            }
        }
        // Returns true only when the screenshot activity is actually launched. The smart-phone and
        // notify-enabled branches still record the time but return false, so onLooperReady goes on
        // to handleLooper.
        if (mediaEntity != null) {
            setLastScreenshotsTime(curTime);
            if (isOpenSmartPhone) {
                boolean isAutoSmartEnableException = LaunchChecker.isLaunchable(CutoutEditActivity.class, context);
                if (isOpenSmartPhone
                        && isAutoSmartEnableException) {
                    StatEventsKt.sendNameEvent("screenshot");
                }
                return false;
            } else if (isEnableNotifyScreenshot) {
                return false;
            } else {
                ScreenshotActivity.launchWithImage(context, mediaEntity.getPath());
                StatEventsKt.sendWindowEvent("screenshot_window_ui");
                return true;
            }
        }
        return false;
    }


    /**
     * Yields null for a null path or a path with no parent directory; isScreenshotName then
     * returns false for it.
     */
    private static String parentDirName(String path) {
        if (path == null) {
            return null;
        }
        File parent = new File(path).getParentFile();
        return parent == null ? null : parent.getName();
    }

    /**
     * With the screenshot feature on, three folder names are accepted; otherwise only
     * "screenshots", in any case. A null name never matches.
     */
    public final boolean isScreenshotName(String dir) {
        if (PermissionUtils.isScreenshotFeature()) {
            if ("截屏".equals(dir) || "screenshot".equalsIgnoreCase(dir) || "screenshots".equalsIgnoreCase(dir)) {
                return true;
            }
        } else {
            if ("screenshots".equalsIgnoreCase(dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to -1 when no notify time has been stored.
     */
    public long getNotifyTime() {
        SharedPreferences preferences = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        return preferences.getLong("time", -1);
    }

    public void setNotifyTime(long time) {
        context.getSharedPreferences("AceNofity", 0).edit().putLong("time", time).apply();
    }

    /**
     * Same empty-list guard as notifyGallery, but the notification opens the cutout editor on the
     * first picture's path, with source "inbackground".
     */
    public void notifyBackground(Context context, List<MediaEntity> pictureList, String filePath, String title) {
        if (pictureList == null || pictureList.size() <= 0) {
            return;
        }
        CutoutRequest requestInfo = new CutoutRequest();
        requestInfo.source = "inbackground";
        requestInfo.freemium = false;
        requestInfo.pageName = "gallery_page";
        requestInfo.filePath = filePath;
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, CutoutEditActivity.createIntent(context, requestInfo,
                        pictureList.get(0).getPath()), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.sendNotification(filePath, title, pictureList,
                contentIntent);
        AssetTracker.logOp("notification_notice", "show", filePath, "inbackground");
    }

    /**
     * The upload check always runs first and is independent of the screenshot outcome.
     */
    public void onLooperReady(Looper looper) {
        checkUploadGallery();
        boolean isOpenSmartPhone = DisplayUtil2.isOpenSmartPhone(context);
        // the screenshot check only runs when the camera config is enabled
        if (CameraConfig.getInstance().isEnabled()
                && checkAndLaunchScreenshot(isOpenSmartPhone, canNotifyScreenshot())) {
            // A launched screenshot activity ends the pass here, so SyncController is not flushed
            // on that call.
            return;
        }
        handleLooper(looper);
    }

    /**
     * NEW_TASK is needed because the context may not be an activity; CLEAR_TOP reuses an existing
     * instance of the target activity in the task. A null imgPath sends the notification with an
     * empty picture list.
     */
    public void showOperateNotification(final Context context, final String filePath, final String imgPath,
                                        final String title, String content) {
        Intent intent = new Intent(context, IntentFactory.Companion.getActivityClass());
        intent.putExtra("notification_extra_tag", "operate");
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", filePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        List<MediaEntity> pictureList = new ArrayList<>();
        if (imgPath != null) {
            MediaEntity mediaEntity = new MediaEntity(context);
            mediaEntity.setPath(imgPath);
            pictureList.add(mediaEntity);
        }
        NotificationHelper.sendNotification(title, content, pictureList, contentIntent);
        AssetTracker.logOp("notification_notice", "show", title, "operate");
    }

    /**
     * Always resolves through the global application context, not the context parameter of any
     * caller.
     */
    public final String getString(@StringRes int resId) {
        return CameraApp.getGlobalContext().getString(resId);
    }

    public final void setLastScreenshotsTime(long time) {
        context.getSharedPreferences("AceNofity", 0).edit().putLong("LastScreenshotsTime", time).apply();
    }

    public final long getLastUploadGalleryTime() {
        SharedPreferences preferences = context.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        return preferences.getLong("LastUploadGalleryTime", -1);
    }

    /**
     * The interval is configured in seconds and compared in milliseconds; an interval of 3600
     * needs more than 3,600,000 ms since the last run. The default of -1 lets the first enabled
     * call pass.
     */
    public void checkUploadGallery() {
        if (GalleryConfigStore.getInstance(CameraApp.getGlobalContext()).isEnabled()
                && System.currentTimeMillis() - getLastUploadGalleryTime() > GalleryConfigStore.getInstance(CameraApp.getGlobalContext())
                .getIntervalSeconds() * 1000) {
            // The timestamp is saved before the query, so an empty or failing query still waits a
            // full interval before the next try.
            setLastUploadGalleryTime(System.currentTimeMillis());
            long[] info = new long[]{-1, -1};
            MediaQueryUtils.getRecentInfo(CameraApp.getGlobalContext(), info);
            // The array starts as {-1, -1}; the event is sent only when the query filled in a
            // non-negative picture count.
            if (info[0] >= 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("pic_count_l", info[0]);
                bundle.putLong("last_time_l", info[1]);
                EventHelper.sendEvent(67273845, bundle);
            }
        }
    }
}
