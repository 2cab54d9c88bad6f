/*
 * Supplies ModuleConfig with the host from HostUrls, icons from app resources, no update listener,
 * and an AdEventCallback download manager.
 */
package app.update.core.client.update.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import app.imageload2.UpdateListener;
import app.download.task2.BaseDownloadManager;
import app.config8.HostUrls;
import sdk.module.core.ModuleConfig;

public class AppConfig extends ModuleConfig {

    @Override
    public String getHost() {
        return HostUrls.getOfficialUrl();
    }

    /**
     * Each call builds a new instance, and each instance registers its own listener in its
     * constructor.
     */
    @Override
    public BaseDownloadManager getDownloadManager() {
        return new AdEventCallback();
    }

    @Override
    public boolean isEnabled(Context context) {
        return enabled;
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.a82);
    }

    /**
     * Static and initially false, so isEnabled returns false until some code sets it.
     */
    public static boolean enabled = false;

    @Override
    public int getIconRes() {
        return R.mipmap.b;
    }

    @Override
    public UpdateListener getUpdateListener() {
        return null;
    }

}
