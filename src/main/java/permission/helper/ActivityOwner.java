package permission.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;

import org.hercules.prm.IResultCallback;

import app.annotation.MethodPriority;
import app.annotation.MethodRank;
import app.annotation.MethodTiming;

/**
 * Keeps the permission requests that wait for the request page's answer, by request time: the caller's
 * target when it asked in this package, or its result callback when it asked through PermissionService.
 */
public final class ActivityOwner {

    public static final String KEY_TIME = "permission_request_time";
    public static final String KEY_PERMISSIONS = "permission_request_permissions";

    private static final ActivityOwner INSTANCE = new ActivityOwner();

    public final HashMap<Long, Object> requests = new HashMap<>();

    public static ActivityOwner getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequest(long requestTime, Object target) {
        requests.put(requestTime, target);
    }

    /** The request page's answer: all granted goes to accept, else the denied ones to deny. */
    public void dispatch(Context context, long requestTime, String[] permissions, int[] grantResults) {
        Object target;
        synchronized (this) {
            target = requests.remove(requestTime);
        }
        if (target == null || permissions == null) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults == null || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        IResultCallback callback = target instanceof IResultCallback ? (IResultCallback) target : new TargetCallback(context, target);
        try {
            if (denied.isEmpty()) {
                callback.accept(permissions);
            } else {
                callback.deny(denied.toArray(new String[0]));
            }
        } catch (RemoteException e) {
            // the caller's process is gone
        }
    }

    /** Hands a result to a target of this package as PermissionManager hands one it gets from the service. */
    public static final class TargetCallback extends IResultCallback.Stub {
        public final Context context;
        public final Object target;

        public TargetCallback(Context context, Object target) {
            this.context = context;
            this.target = target;
        }

        @Override
        public void accept(String[] permissions) {
            if (target instanceof PermissionListener) {
                if (((PermissionListener) target).getStatus() == 0) {
                    ((PermissionListener) target).onGranted(permissions);
                }
            } else {
                AdEventCallback.invokeCallback(target, 0, MethodRank.class, permissions);
            }
        }

        @Override
        public void deny(String[] permissions) {
            ArrayList<String> rationale = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                (AdEventCallback.checkPermissionStatus(context, permission) == 1 ? rationale : denied).add(permission);
            }
            int status = 0;
            if (!rationale.isEmpty()) {
                if (target instanceof PermissionListener) {
                    ((PermissionListener) target).onRationale(rationale.toArray(new String[0]));
                    status = ((PermissionListener) target).getStatus();
                } else {
                    AdEventCallback.invokeCallback(target, 0, MethodTiming.class, rationale.toArray(new String[0]));
                }
            }
            if (!denied.isEmpty()) {
                if (target instanceof PermissionListener) {
                    if (status == 0) {
                        ((PermissionListener) target).onDenied(denied.toArray(new String[0]));
                    }
                } else {
                    AdEventCallback.invokeCallback(target, 0, MethodPriority.class, denied.toArray(new String[0]));
                }
            }
        }
    }
}
