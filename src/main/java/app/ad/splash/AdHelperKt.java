/*
 * Supplies the ImageStore that the ads layer reads. registerSelf puts the shared INSTANCE into
 * ServiceRegistry under ImageStore.class. After that, callers get display names from string
 * resources, a fixed sticker string, and image paths from ConfigList. The nested Builder is the
 * picker listener: each editor entry point shows an ad through AdManager.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;

import cn.selvorix.R;

import java.util.List;
import java.util.concurrent.locks.Lock;

import app.device.identity.DeviceIds;

import app3.ads.core.manager.config.ConfigList;
import app3.ads.core.manager.show.AdManager;

import app.about.ImagePickerListener;
import app.about.ImageStore;
import app.about.ServiceRegistry;

/**
 * 注册广告必要模块
 */
public final class AdHelperKt implements ImageStore {

    public static final AdHelperKt INSTANCE = new AdHelperKt();

    @Override
    public void requestPermissions(Activity activity) {
        // Identifiers are initialised before they are refreshed; the refresh relies on the init
        // having run first.
        DeviceIds.init();
        DeviceIds.refresh();
    }

    /**
     * 向Ads Register 注册
     */
    public final void registerSelf() {
        // The services map is shared, so it is written only while holding ServiceRegistry's lock.
        // The finally block releases the lock even if put throws. Calling registerSelf again
        // replaces the entry with the same instance.
        Lock lock = ServiceRegistry.INSTANCE.getLock();
        lock.lock();
        try {
            ServiceRegistry.INSTANCE.getServices().put(ImageStore.class, this);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getAlbumName(Context context) {
        return context.getString(R.string.bq);
    }

    @Override
    public String getCameraName(Context context) {
        return context.getString(R.string.c3);
    }

    @Override
    public String getDefaultName(Context context) {
        return context.getString(R.string.bv);
    }

    @Override
    public String getPhotoName(Context context) {
        return context.getString(R.string.bo);
    }

    @Override
    public String getStickerName(Context context) {
        // Returns a fixed literal rather than a resource, so it does not change with the locale or
        // the context.
        return "1.2.5.101.1001";
    }


    @Override
    public String getGalleryName(Context context) {
        return context.getString(R.string.bw);
    }

    @Override
    public List<String> getImagePaths(Context context) {
        // Returns whatever list ConfigList holds when called; the context is ignored.
        return ConfigList.INSTANCE.getList();
    }

    @Override
    public ImagePickerListener getPickerListener(Context context) {
        // Every caller gets the same stateless Builder singleton.
        return AdHelperKt.Builder.INSTANCE;
    }


    /**
     * Each open method calls AdManager.showAd with the given activity, an empty string and a
     * numeric id of its own. No two editor actions share an id.
     */
    public static final class Builder implements ImagePickerListener {

        public static final AdHelperKt.Builder INSTANCE = new AdHelperKt.Builder();

        @Override
        public void openBrightness(Activity activity) {
            AdManager.INSTANCE.showAd(activity, "", 10014);
        }

        @Override
        public void openCrop(Activity activity) {
            AdManager.INSTANCE.showAd(activity, "", 10010);
        }

        @Override
        public void openFilter(Activity activity) {

            AdManager.INSTANCE.showAd(activity, "", 10002);
        }

        @Override
        public void openFrame(Activity activity) {
            AdManager.INSTANCE.showAd(activity, "", 10004);
        }

        @Override
        public void openSticker(Activity activity) {
            AdManager.INSTANCE.showAd(activity, "", 10006);
        }

    }

}
