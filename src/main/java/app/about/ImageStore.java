/*
 * Contract for image paths, name strings, permission requests and the tool picker, resolved
 * through ServiceRegistry. Callers obtain the implementation with ImageStore.instance.get(), which
 * reads the registry map under its lock and throws when nothing usable is registered under
 * ImageStore.class.
 */
package app.about;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.UiThread;

import java.util.List;
import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

public interface ImageStore {

    String getAlbumName(Context context);

    String getCameraName(Context context);

    String getDefaultName(Context context);

    ImagePickerListener getPickerListener(Context context);

    String getPhotoName(Context context);

    String getStickerName(Context context);

    String getGalleryName(Context context);

    List<String> getImagePaths(Context context);

    default String privacyUrl(Context context) { return getDefaultName(context); }

    default String serviceUrl(Context context) { return getCameraName(context); }

    default String threePartyUrl(Context context) { return getGalleryName(context); }

    default String feedbackUrl(Context context) { return getAlbumName(context); }

    /**
     * Only forwards to requestPermissions, so it carries the same UI-thread requirement.
     */
    default void register(Activity activity) { requestPermissions(activity); }

    @UiThread
    void requestPermissions(Activity activity);

    public static final Companion instance = Companion.instance;

    public static final class Companion {
        public static final Companion instance = new Companion();

        /**
         * The lock is held only for the map read; an entry that is not an ImageStore is treated as
         * missing, and in both cases ServiceNotRegisteredException is thrown with the interface's
         * class name.
         */
        public final ImageStore get() {
            Lock lock = ServiceRegistry.INSTANCE.getLock();
            lock.lock();
            ImageStore imageStore;
            try {
                Object impl = ServiceRegistry.INSTANCE.getServices().get(ImageStore.class);
                if (!(impl instanceof ImageStore)) {
                    impl = null;
                }
                imageStore = (ImageStore) impl;
            } finally {
                // Unlocking in finally releases the lock even when the map access throws.
                lock.unlock();
            }
            if (imageStore != null) {
                return imageStore;
            }
            String name = ImageStore.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
            throw new ServiceRegistry.ServiceNotRegisteredException(name);
        }
    }
}
