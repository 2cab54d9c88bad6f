/*
 * Requests Android runtime permissions for a target object and reports the outcome to it. A caller
 * builds an instance with getInstance, setPermissions and setTarget, then calls request().
 * request() validates the configuration, records permissions that are already granted, and then
 * does one of four things: reports a grant at once, lets the listener explain first, offers the
 * settings screen, or calls dispatchRequest. dispatchRequest either starts an activity inside the
 * host package or goes through a bound service whose binder, reference count and queued requests
 * are static and shared by every instance. Results come back through resultCallback, which calls
 * releaseService so the service is unbound once the last outstanding request finishes.
 */
package permission.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import sugar.PermissionService;

import app.annotation.MethodGroup;
import app.annotation.MethodPriority;
import app.annotation.MethodRank;
import app.annotation.MethodTiming;

import app.link.route.deeplink.StringDecoder;

/**
 * 权限请求管理类
 */
public class PermissionManager {

    //持有的权限请求服务
    public static IServerBinder binder;
    //引用计数
    public static AtomicInteger connectionCount = new AtomicInteger(0);
    //重连缓存
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();
    /**
     * Callbacks for requests queued while a bind is in progress, keyed by their requestTime;
     * replayPendingRequests consumes and then clears them.
     */
    public static HashMap<Long, IResultCallback> callbacks = new HashMap<>();
    /**
     * Set to true just before bindService and back to false in onServiceConnected; while it is
     * true, new requests are queued instead of starting a second bind.
     */
    public static volatile boolean binding = false;
    //实际绑定服务所用的connection
    private static ServiceConnection boundConnection;
    /**
     * Either a PermissionListener, which is called directly, or any other object that is handed to
     * AdEventCallback with requestCode and an annotation class: MethodRank for a grant,
     * MethodTiming for a rationale, MethodPriority for a denial, MethodGroup for a settings offer.
     */
    public Object target;
    public Context context;
    /**
     * Must be non-null before request(); validatePermissions rejects null, and rejects more than
     * one entry when singlePermission is set.
     */
    public String[] permissions;
    //标记动态权限是否只请求一个权限点
    public boolean singlePermission = false;
    //标记是否解释申请该权限
    public boolean needsRationale = false;
    /**
     * Used only as an argument to AdEventCallback for non-listener targets.
     */
    public int requestCode = 0;
    /**
     * Filled by recordGrantedPermissions with true entries only; nothing in this class clears it
     * between requests.
     */
    public HashMap<String, Boolean> grantedMap = new HashMap<String, Boolean>();
    /**
     * Identifies one request; set in dispatchRequest and used as the key for ActivityOwner, the
     * service callback and the pending queue.
     */
    public long requestTime = 0;
    //请求权限结果回调
    public IResultCallback resultCallback = new IResultCallback.Stub() {
        @Override
        public void accept(String[] permissions) {
            // onGranted runs only while the listener's getStatus() is 0; any exception from the
            // callback is swallowed, so releaseService is always reached.
            try {
                if (target instanceof PermissionListener) {
                    if (((PermissionListener) target).getStatus() == 0)
                        ((PermissionListener) target).onGranted(permissions);
                } else {
                    AdEventCallback.invokeCallback(target, requestCode, MethodRank.class, permissions);
                }
            } catch (Exception e) {
                //ignore
            }
            // Balances the connectionCount increment made when this callback was registered with
            // the service.
            releaseService();
        }

        @Override
        public void deny(String[] permissions) {
            // Stays 0 unless a listener reports a status after onRationale; a non-zero status
            // suppresses onDenied below.
            int status = 0;
            ArrayList<String> rationalePermissions = new ArrayList<String>();
            ArrayList<String> deniedPermissions = new ArrayList<String>();
            // Splits the denied set by checkPermissionStatus: status 1 goes to the rationale list
            // and every other status goes to the denied list. For example, A with status 1 and B
            // with status 0 give onRationale([A]) and then onDenied([B]).
            for (String permission : permissions) {
                if (AdEventCallback.checkPermissionStatus(context, permission) == 1) {
                    rationalePermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }

            if(rationalePermissions.size() != 0){
                if (target instanceof PermissionListener) {
                    ((PermissionListener) target).onRationale(rationalePermissions.toArray(new String[rationalePermissions.size()]));
                    status = ((PermissionListener) target).getStatus();
                } else {
                    AdEventCallback.invokeCallback(target, requestCode, MethodTiming.class, rationalePermissions.toArray(new String[rationalePermissions.size()]));
                }
            }
            if(deniedPermissions.size() != 0){
                if (target instanceof PermissionListener) {
                    // The status was read right after onRationale, so the listener can set it in
                    // that callback to stop the denial callback.
                    if (status == 0)
                        ((PermissionListener) target).onDenied(deniedPermissions.toArray(new String[deniedPermissions.size()]));
                } else {
                    AdEventCallback.invokeCallback(target, requestCode, MethodPriority.class, deniedPermissions.toArray(new String[deniedPermissions.size()]));
                }
            }
            // Runs even when both lists are empty, so every deny call releases exactly one count.
            releaseService();
        }
    };
    //服务connection
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Stored statically so that later instances reuse this connection instead of binding
            // again.
            binder = IServerBinder.Stub.asInterface(iBinder);
            try {
                // The order matters: clear the binding flag, take a count for the request that
                // triggered the bind, register this instance's callback under requestTime (that
                // request's permissions travelled in the bind intent extras, so no
                // requestpermission call is needed), then replay whatever was queued during the
                // bind.
                binding = false;
                connectionCount.incrementAndGet();
                binder.registerCallback(requestTime, resultCallback);
                replayPendingRequests();
            } catch (RemoteException re) {
                // ignored
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the binder null, the next dispatchRequest starts a new bind, as long as binding
            // is false.
            binder = null;
        }
    };

    /**
     * The context is used for package checks, starting activities, toasts and
     * getApplicationContext().
     */
    public PermissionManager(Context context) {
        this.context = context;
    }

    /*
     * 权限管理者
     */
    public static PermissionManager getInstance(Context context) {
        // Returns a new instance on every call; only the static fields are shared between
        // instances.
        return new PermissionManager(context);
    }

    /**
     * Throws IllegalArgumentException when permissions is null, or when singlePermission is set
     * and more than one permission is given.
     */
    public final void validatePermissions() {
        if (permissions == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        //是否只申请一个权限
        if(singlePermission && permissions.length > 1){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    /*
    * 权限请求
    * 需要根据权限是否弹框控制弹框问题
    * */
    public void request() {
        //校验配置
        validatePermissions();
        //record
        recordGrantedPermissions();

        // sdk 23以下直接回调授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so the grant is reported
            // without a request and without the getStatus check that accept() applies.
            try {
                if (target instanceof PermissionListener) {
                    ((PermissionListener) target).onGranted(permissions);
                } else {
                    AdEventCallback.invokeCallback(target, requestCode, MethodRank.class, permissions);
                }
            } catch (Exception e) {
                // ignored
            }
            // Returns without dispatching, so no service count is taken and releaseService is not
            // needed.
            return;
        }

        // Uses ContextCompat.checkSelfPermission; if everything is already granted, the grant is
        // reported locally without contacting the service or activity.
        if (allPermissionsGranted(permissions)) {
            // All Permissions Granted
            try {
                if (target instanceof PermissionListener) {
                    ((PermissionListener) target).onGranted(permissions);
                } else {
                    AdEventCallback.invokeCallback(target, requestCode, MethodRank.class, permissions);
                }
            } catch (Exception e) {
                // ignored
            }
        } else if (needsRationale && target instanceof PermissionListener) {
            ((PermissionListener) target).showRationale(new PermissionRequest() {
                @Override
                public void proceed() {
                    // Nothing is requested until the listener calls proceed() from its rationale
                    // UI; if it never does, the request stops here.
                    dispatchRequest();
                }
            });
        } else if (singlePermission) {
            // In single-permission mode, a checkPermissionStatus of 0 leads to a settings offer
            // instead of a request; any other status dispatches the request normally.
            if (AdEventCallback.checkPermissionStatus(context, permissions[0]) == 0) {
                if (target instanceof PermissionListener) {
                    ((PermissionListener) target).showSettings(new PermissionRequest() {
                        @Override
                        public void proceed() {
                            // No request code is passed, so an Activity context ends up with the
                            // default code 152 in openAppSettings.
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
                                PermissionManager.this.openSettings(context);
                            else
                                PermissionManager.this.openAppSettings(context);
                        }
                    });
                } else {
                    // Non-listener targets receive the same settings-opening PermissionRequest
                    // through invokeCallbackWith, tagged with MethodGroup.
                    AdEventCallback.invokeCallbackWith(target, requestCode, MethodGroup.class, new PermissionRequest() {
                        @Override
                        public void proceed() {
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
                                PermissionManager.this.openSettings(context);
                            else
                                PermissionManager.this.openAppSettings(context);
                        }
                    });
                }

            } else {
                //请求权限
                dispatchRequest();
            }
        } else {
            // Not all permissions granted, request them.
            dispatchRequest();
        }
    }

    /*
    * 统计需要申请的权限中，哪些是已授权的
    * */
    public final void recordGrantedPermissions() {
        // Null or empty arrays are ignored; only permissions whose checkPermissionStatus is 0 are
        // recorded.
        if (permissions == null || permissions.length == 0) return;
        for (String permission : permissions) {
            if (AdEventCallback.checkPermissionStatus(context, permission) == 0) {
                grantedMap.put(permission, true);
            }
        }
    }

    /*
        * 是否与宿主包名相同
        * */
    public final boolean isSamePackage() {
        // Compares this context's package name with AdEventCallback.getHostPackage(); a match
        // selects the in-process activity path in dispatchRequest.
        if (context.getPackageName().equals(AdEventCallback.getHostPackage())) return true;
        return false;
    }

    /*
    * 分发请求
    * 请求跳转到requestAcivity
    * 或通过绑定的权限服务请求
    * */
    public final void dispatchRequest() {
        // elapsedRealtimeNanos is used above API 17 and wall-clock milliseconds otherwise; either
        // way the value serves only as the request key.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            requestTime = SystemClock.elapsedRealtimeNanos();
        } else {
            requestTime = System.currentTimeMillis();
        }

        // Same-package path: the target is registered with ActivityOwner under requestTime, and
        // the activity returned by ApiException.getActivityClass() receives the time and
        // permissions. This path never touches connectionCount or resultCallback.
        if (isSamePackage()) {
            ActivityOwner.getInstance().addRequest(requestTime, target);
            final Intent intent = new Intent();
            intent.setClass(context, ApiException.getActivityClass());
            intent.setPackage(context.getPackageName());
            intent.putExtra(ActivityOwner.KEY_TIME, requestTime);
            intent.putExtra(ActivityOwner.KEY_PERMISSIONS, permissions);
            // Required because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // An ActivityNotFoundException is caught and ignored, so the request ends silently
                // while the target stays registered with ActivityOwner.
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {

            }
        } else {
            //未绑定服务
            if (binder == null) {
                //判断是否绑定中
                if (binding) {
                    // A bind is already in flight, so this request and its callback wait for
                    // onServiceConnected to replay them.
                    callbacks.put(requestTime, resultCallback);
                    enqueueRequest(requestTime, permissions);
                } else {
                    //标记绑定中
                    binding = true;
                    //绑定权限服务
                    Intent intent = new Intent();
                    // The first request's time and permissions ride in the bind intent extras;
                    // onServiceConnected only registers the callback for it.
                    intent.setClass(context, PermissionService.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(ActivityOwner.KEY_TIME, requestTime);
                    bundle.putStringArray(ActivityOwner.KEY_PERMISSIONS, permissions);
                    intent.putExtras(bundle);
                    // Unbinding needs the same ServiceConnection object that was bound, so it is
                    // kept statically for releaseService.
                    boundConnection = serviceConnection;
                    // Binds through the application context so the binding does not depend on the
                    // lifetime of the calling component.
                    context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                try {
                    //connectcount++
                    connectionCount.incrementAndGet();
                    binder.registerCallback(requestTime, resultCallback);
                    binder.requestpermission(requestTime, permissions);
                } catch (RemoteException re) {
                    // 远程调用，发送问题
                    re.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the time and permissions are queued; the matching callback is kept separately in
     * callbacks.
     */
    public final void enqueueRequest(long requestTime, String[] permissions) {
        pendingRequests.add(new PendingRequest(requestTime, permissions));
    }

    public final void replayPendingRequests() {
        for (PendingRequest pending : pendingRequests) {
            try {
                // Each replayed request takes its own count, and its callback is looked up by
                // requestTime from the map filled in dispatchRequest.
                connectionCount.incrementAndGet();
                binder.registerCallback(pending.requestTime, callbacks.get(pending.requestTime));
                binder.requestpermission(pending.requestTime, pending.permissions);
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        }
        // Both collections are cleared after the loop, including entries whose remote calls
        // failed.
        callbacks.clear();
        pendingRequests.clear();
    }

    /*
     * 申请权限集合是否都有权限
     * */
    public final boolean allPermissionsGranted(final String[] permissions) {
        // A null array counts as all granted, and so does an empty one because the loop never
        // runs.
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /*
    * 构建权限
    * */
    public PermissionManager setPermissions(final String[] permissions) {
        // Returns this so configuration calls can be chained before request().
        this.permissions = permissions;
        return this;
    }

    /*
     * 权限回调对象
     * */
    public PermissionManager setTarget(Object object) {
        // Returns this for chaining; see target for how the object is called back.
        target = object;
        return this;
    }

    //用代码检查这些权限
    public PermissionResult checkPermission(String permission) {
        // Any exception from the check is reported as DENIED rather than propagated.
        try {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return PermissionResult.GRANTED;
            }
        } catch (Exception ex) {
            return PermissionResult.DENIED;
        }
        return PermissionResult.DENIED;
    }

    //检查一组权限，有一个未授权即返回未授权
    public PermissionResult checkPermissions(String[] permissions) {
        // A null array is treated as granted. The loop stops at the first denial: for [A granted,
        // B denied, C], it returns DENIED without checking C.
        if (permissions == null) {
            return PermissionResult.GRANTED;
        }

        PermissionResult result;
        for (String permission : permissions) {
            result = checkPermission(permission);
            if (result == PermissionResult.DENIED) {
                return result;
            }
        }
        return PermissionResult.GRANTED;
    }

    /**
     * Plain platform request; the result arrives in the fragment's onRequestPermissionsResult, not
     * through resultCallback.
     */
    public void requestPermissions(final Fragment fragment, final String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Same as the fragment variant but through ActivityCompat; results go to the activity's
     * callback.
     */
    public void requestPermissions(final Activity activity, final String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public final void releaseService() {
        // Unbinds only when the count reaches zero. For example, two requests on the bound service
        // give a count of 2; the first result leaves 1 and keeps the binding, and the second
        // unbinds and clears the binder.
        if (connectionCount.decrementAndGet() == 0) {
            if (boundConnection != null) {
                context.getApplicationContext().unbindService(boundConnection);
                boundConnection = null;
            }
            binder = null;
        }
    }

    /*
    *  待重放的请求（请求时间、申请的权限）
    * */
    public class PendingRequest {
        /**
         * Key under which the matching callback waits in callbacks.
         */
        public long requestTime;
        public String[] permissions;

        public PendingRequest(long requestTime, String[] permissions) {
            this.requestTime = requestTime;
            this.permissions = permissions;
        }
    }

    //执行命令并读取输出的第一行
    public final String readSystemProperty() {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs a command built from two decoded strings and keeps only the first line of its
            // standard output; the result is null if the command prints nothing or an IOException
            // occurs.
            java.lang.Process p = Runtime.getRuntime().exec(StringDecoder.decode("") + StringDecoder.decode(""));
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    //判断当前是activity
    public final boolean isActivity(Context context) {
        // Decides whether startActivityForResult can be used instead of startActivity.
        if (context instanceof Activity) {
            return true;
        }
        return false;
    }

    /**
     * 跳转权限设置页
     * */
    public final void openAppSettings(Context context, int ... requestCode) {
        // The action and URI scheme come from StringDecoder; the URI carries this context's
        // package name.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        if (context instanceof Activity) {
            // Default code when the caller passes zero codes or more than one. For example,
            // openAppSettings(activity) uses 152, openAppSettings(activity, 7) uses 7, and
            // openAppSettings(activity, 7, 8) uses 152.
            int mRequestCode = 152;
            if (requestCode.length == 1) {
                mRequestCode = requestCode[0];
            }
            ((Activity) context).startActivityForResult(intent, mRequestCode);
        } else {
            // Starting an activity from a non-Activity context needs NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    /**
     * 根据厂商跳转不同的权限设置界面，未匹配时跳转应用详情页
     * @param context
     */
    public void openSettings(Context context,int... requestCode) {
        // The manufacturer is compared with exact, case-sensitive equals against each decoded name
        // in order; the first match wins, and no match falls back to openAppSettings.
        String model = Build.MANUFACTURER;
        // The package name is passed on, and several helpers use it as the intent action.
        String pkgUri = context.getApplicationInfo().packageName;
        if (model.equals(StringDecoder.decode(""))) {
            openActionSettings(context,requestCode,pkgUri);
        } else if (model.equals(StringDecoder.decode(""))) {
            openPermissionCenter(context,requestCode,pkgUri);
        } else if (model.equals(StringDecoder.decode(""))) {
            fallbackToAppSettings(context,requestCode);
        } else if (model.equals(StringDecoder.decode(""))) {
            openAppSettingsDirect(context,requestCode);
        } else if (model.equals(StringDecoder.decode(""))) {
            openAppSettingsFallback(context,requestCode);
        } else if (model.equals(StringDecoder.decode(""))) {
            openComponentSettings(context,requestCode,pkgUri);
        } else if (model.equals(StringDecoder.decode(""))) {
            openSecurityCenter(context,requestCode,pkgUri);
        } else if (model.equals(StringDecoder.decode(""))) {
            // Logs before taking the plain app-settings fallback.
            Log.d(StringDecoder.decode(""),StringDecoder.decode(""));
            openAppSettingsOnError(context,requestCode);
        } else if (model.equals(StringDecoder.decode(""))) {
            openLauncherSettings(context,requestCode,pkgUri);
        } else {
            openAppSettings(context,requestCode);
        }
    }

    /**
     * Explicit component with the package name as the action; any exception falls back to
     * openAppSettings with the same codes. A result is requested only for an Activity with exactly
     * one code.
     */
    public final void openActionSettings(Context context,int[] requestCode,String pkgUri) {
        try {
            Intent intent = new Intent(pkgUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String comp =  StringDecoder.decode("");
            intent.setComponent(new ComponentName(StringDecoder.decode(""), comp));
            if (isActivity(context) && requestCode.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCode[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            openAppSettings(context,requestCode);
        }
    }

    /**
     * Like openActionSettings, but no NEW_TASK flag is added here.
     */
    public final void openComponentSettings(Context context,int[] requestCode,String pkgUri) {
        try {
            Intent intent = new Intent(pkgUri);
            String comp =  StringDecoder.decode("");
            intent.setComponent(new ComponentName(StringDecoder.decode(""), comp));
            if (isActivity(context) && requestCode.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCode[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            openAppSettings(context,requestCode);
        }

    }

    /**
     * Plain delegate to openAppSettings.
     */
    public final void openAppSettingsDirect(Context context,int[] requestCode) {
        openAppSettings(context,requestCode);
    }

    /**
     * Plain delegate to openAppSettings.
     */
    public final void openAppSettingsFallback(Context context,int[] requestCode) {
        openAppSettings(context,requestCode);
    }

    /**
     * Plain delegate to openAppSettings.
     */
    public final void fallbackToAppSettings(Context context,int[] requestCode) {
        openAppSettings(context,requestCode);
    }

    /**
     * Builds an implicit intent from a decoded action and category with the package name as an
     * extra; only ActivityNotFoundException triggers the fallback, so other exceptions propagate.
     */
    public final void openLauncherSettings(Context context,int[] requestCode,String pkgUri) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), pkgUri);
            if (isActivity(context) && requestCode.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCode[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            openAppSettings(context,requestCode);
        }
    }

    public final void openPermissionCenter(Context context,int[] requestCode,String pkgUri) {
        // The first output line of readSystemProperty picks between two intent setups; a null or
        // unmatched value goes straight to openAppSettings and returns before the toast.
        String rom = readSystemProperty();
        Intent intent = new Intent();
        if (StringDecoder.decode("").equals(rom)
            || StringDecoder.decode("").equals(rom)){
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), pkgUri);
        } else if (StringDecoder.decode("").equals(rom)
                || StringDecoder.decode("").equals(rom)
                || StringDecoder.decode("").equals(rom)){
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), pkgUri);
        } else {
            openAppSettings(context,requestCode);
            return;
        }
        try {
            // The toast uses the instance's context rather than the parameter, and it is shown
            // before the launch is attempted.
            Toast.makeText(this.context,this.context.getString(R.string.permission_fail),Toast.LENGTH_SHORT).show();
            if (isActivity(context) && requestCode.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCode[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Any launch failure falls back to the plain app-settings screen.
            openAppSettings(context,requestCode);
        }
    }

    /**
     * Explicit component with the package name as the action; unlike the others, it falls back
     * without printing the exception.
     */
    public final void openSecurityCenter(Context context,int[] requestCode,String pkgUri) {
        try {
            Intent intent = new Intent(pkgUri);
            String comp = StringDecoder.decode("");
            intent.setComponent(new ComponentName(StringDecoder.decode(""), comp));
            if (isActivity(context) && requestCode.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCode[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            openAppSettings(context,requestCode);
        }
    }

    /**
     * Plain delegate to openAppSettings.
     */
    public final void openAppSettingsOnError(Context context,int[] requestCode) {
        openAppSettings(context,requestCode);
    }
}
