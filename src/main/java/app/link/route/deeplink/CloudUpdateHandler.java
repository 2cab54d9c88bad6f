/*
 * Reacts to cloud config events by passing each updated file name to every config consumer, and
 * watches one config section for a debug-only switch. The three callbacks run independently, and
 * the handler keeps no state of its own.
 */
package app.link.route.deeplink;

import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import java.util.Map;

import app.feature.menu.drawer.adcontrol.AdManager;
import app.link.route.deeplink.edit.EditMode;
import app.camera.util.LockScreenConfigLoader;
import app.camera.util.GamelyPlayConfig;
import app.config8.ShareUrlConfig;
import app.ad.view.NativeViewCollector;
import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;
import age.fusion.FaceValueConfig;
import service.AppContext.AppConfig.SupportCallback;
import app.cloud.config.CloudStorageFacade;
import app.config5.ExcelConfigLoader;
import app.analytics3.AppUtils;

public class CloudUpdateHandler implements CloudStorageFacade.OnCloudFileUpdatedListener, CloudStorageFacade.ConfigChangeListener, SupportCallback {
    @Override
    public void onCloudFileUpdated(String fileName) {
        if (fileName == null) {
            return;
        }
        // Matching is by substring, so any file name that contains the ad-switch file name counts.
        // Native view collection is then set to the opposite of AdSwitch2.isEnabled().
        if (fileName.contains(AdSwitch2
                .getConfigFile())) {
            if (AdSwitch2.isEnabled()) {
                NativeViewCollector.setEnabled(false);
            } else {
                NativeViewCollector.setEnabled(true);
            }
        }
        // Every non-null name reaches each consumer below, in this order, whether or not it
        // concerns them, and each one decides for itself. EditMode gets no name, so it is
        // refreshed on every update.
        VipManager.INSTANCE.setFileName(fileName);
        ShareUrlConfig.getInstance().assetChanged(fileName);
        ExcelConfigLoader.onFileChanged(fileName);
        GamelyPlayConfig.INSTANCE.onFileUpdated(fileName);
        LockScreenConfigLoader.INSTANCE.onFileLoaded(fileName);
        FaceValueConfig.companion.getInstance().reloadFromAsset(fileName);
        AdManager.Companion.getInstance().onUpdate(fileName);
        EditMode.Companion.getInstance().onUpdate();
    }

    @Override
    public void onConfigChanged(String section, Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Exceptions are swallowed per entry, so a failing check (for example on a null
                // section) skips that entry and the loop moves on.
                try {
                    if (AppUtils.isDebug() && section.equalsIgnoreCase("main") && !TextUtils.isEmpty(entry.getKey()) && TextUtils.equals(entry.getKey(), "ZGpEn2H")) {
                        CameraApp.initKeepAlive();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }
}
