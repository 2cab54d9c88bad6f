/*
 * Provides one lazily created AdManager that wraps a PermissionHelper for checking and requesting
 * storage permission. Callers get it through Companion.get(), which creates the instance on first
 * use while locked on the Holder. The static setter can also replace the instance directly.
 */
package app.sticker.store.cache;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.permission.core.PermissionHelper;

public final class AdManager {
    public static final Holder Companion = new Holder(null);

    /**
     * This stays null until get() or setInstance assigns it.
     */
    public static AdManager instance;

    public PermissionHelper permissionHelper = new PermissionHelper();

    public static final void setInstance(AdManager adManager) {
        instance = adManager;
    }

    public static final AdManager getInstance() {
        return instance;
    }


    /**
     * Returns the helper's needsStoragePermission answer for the context unchanged.
     */
    public final boolean checkPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        return permissionHelper.needsStoragePermission(context);
    }

    /**
     * The context must really be an Activity, because it is cast before being passed to
     * requestStorage.
     */
    public final boolean requestPermission(Context activity, String fromSource) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");

        return permissionHelper.requestStorage((Activity) activity, fromSource, false);
    }

    public static final class Holder {

        public Holder() {
        }


        public final AdManager getInstanceValue() {
            return AdManager.getInstance();
        }

        public final void setInstanceValue(AdManager value) {
            AdManager.setInstance(value);
        }

        /**
         * 双重检查加锁，懒加载单例
         */
        public final AdManager get() {
            if (getInstanceValue() == null) {
                synchronized (this) {
                    if (AdManager.Companion.getInstanceValue() == null) {
                        AdManager.Companion.setInstanceValue(new AdManager());
                    }
                }
            }

            AdManager it = getInstanceValue();
            Intrinsics.checkNotNull(it);
            return it;
        }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
