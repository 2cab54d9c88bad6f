/*
 * Obtains the OAID and a limit-tracking flag, first from a stored Builder result and otherwise by
 * binding to a system service and reading both over raw binder transactions. loadOaid starts the
 * flow. requestOaidService binds only when a permission is granted and a package is enabled.
 * onServiceConnected reads both values, then unbinds at once. Results land in static fields shared
 * by all instances, so every instance sees the last values read.
 */
package app.analytics.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import app.link.route.deeplink.StringDecoder;

public class OaidServiceConnection implements ServiceConnection {
  public final Context context;
  /**
   * Set on connect and cleared on disconnect; volatile, so a write from one thread is visible to
   * reads on another.
   */
  public volatile IBinder serviceBinder;

  public static String oaid;
  public static boolean limitTrackingEnabled;

  public OaidServiceConnection(Context context) {
    this.context = context;
  }

  public final boolean isPackageEnabled(Context context, String packageName) {

    PackageManager pManager = context.getPackageManager();
    try {
      ApplicationInfo pInfo = pManager.getApplicationInfo(packageName, 0);
      // A disabled package gives false, and any lookup exception is treated the same way.
      return pInfo.enabled;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    serviceBinder = service;
    // Both reads need the live binder, so they must run before unbind.
    oaid = readOaid();
    limitTrackingEnabled = queryLimitTracking();
    unbind();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    serviceBinder = null;
  }

  public final void unbind() {
    try {
      context.getApplicationContext().unbindService(this);
    } catch (Exception ignored) {
    }
  }

  public boolean queryLimitTracking() {
    boolean limitTracking = false;

    if (serviceBinder != null) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(StringDecoder.decode(""));
        data.writeInt(1);
        // Transaction code 2 carries the interface token and an int; the reply starts with an
        // exception header, which readException rethrows, followed by an int where nonzero means
        // limited.
        serviceBinder.transact(2, data, reply, 0);
        reply.readException();
        limitTracking = reply.readInt() != 0;
      } catch (Exception e) {
            /*
              Ignored
             */
      } finally {
        reply.recycle();
        data.recycle();
      }
    }
    return limitTracking;
  }

  public void loadOaid() {
    // A non-empty oaid skips all work.
    if (TextUtils.isEmpty(oaid)) {
      Builder BidResult = new Builder();
      boolean fromCache = BidResult.load(context);
      if (fromCache) {
        oaid = BidResult.oaid;
        limitTrackingEnabled = BidResult.limitTrackingEnabled;
        // A stored result whose oaid is empty still falls back to the service.
        if (TextUtils.isEmpty(oaid)) {
          requestOaidService();
        }
      } else {
        requestOaidService();
      }
    }
  }

  public final void requestOaidService() {
    boolean permissionGranted = SystemSettings.hasPermission(
            context,
            StringDecoder.decode(""));
    if (permissionGranted && isPackageEnabled(context, StringDecoder.decode(""))) {
      Intent intent = new Intent(StringDecoder.decode(""));
      intent.setPackage(StringDecoder.decode(""));
      try {
        // Binding is asynchronous, so oaid stays unchanged until onServiceConnected runs.
        context.getApplicationContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
      } catch (Exception e) {
        oaid = StringDecoder.decode("");
      }
    } else {
      // The failure paths store a fixed decoded value in oaid instead of leaving it as it was.
      oaid = StringDecoder.decode("");
    }
  }

  public String readOaid() {
    if (serviceBinder != null) {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(StringDecoder.decode(""));
        // Transaction code 1 returns the identifier string after the exception header; any failure
        // returns null.
        serviceBinder.transact(1, data, reply, 0);
        reply.readException();
        String id = reply.readString();
        return id;
      } catch (Exception e) {
        // Ignored
      } finally {
        reply.recycle();
        data.recycle();
      }
    }
    return null;
  }
}
