package permission.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.core.AppContextHolder;

/** What PermissionManager asks of a permission's state, of the host app, and of a target's annotated result methods. */
public final class AdEventCallback {

    /**
     * 0: granted; 1: denied and the system no longer asks for it (the user chose not to be asked again),
     * so only an explanation and the settings page help; 2: denied, it may be asked for again.
     */
    public static int checkPermissionStatus(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (context instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return 1;
        }
        return 2;
    }

    /** The package of the app this process runs: callers under another package name go through PermissionService. */
    public static String getHostPackage() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            return context.getPackageName();
        }
        String process = Application.getProcessName();
        return process == null ? null : process.split(":")[0];
    }

    /** Calls the target's method marked with the annotation whose value is the request code, with the permissions. */
    public static void invokeCallback(Object target, int requestCode, Class<? extends Annotation> annotation, String[] permissions) {
        invoke(target, requestCode, annotation, permissions);
    }

    /** Calls the target's marked method with the request that goes on (to the settings page). */
    public static void invokeCallbackWith(Object target, int requestCode, Class<? extends Annotation> annotation, PermissionRequest request) {
        invoke(target, requestCode, annotation, request);
    }

    public static void invoke(Object target, int requestCode, Class<? extends Annotation> annotation, Object argument) {
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation mark = method.getAnnotation(annotation);
            try {
                if (mark == null || (Integer) annotation.getMethod("value").invoke(mark) != requestCode) {
                    continue;
                }
                method.setAccessible(true);
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, argument);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
