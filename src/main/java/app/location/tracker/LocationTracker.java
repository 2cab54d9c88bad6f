package app.location.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.link.route.deeplink.StringDecoder;

public class LocationTracker {
    public LocationListenerImpl l;
    public LocationManager m = null;
    public interface LocationCallback {
        void onLocation(Location loc);
    }

    public void stop() {
        try {
            if (m != null) {
                if (l != null) {
                    m.removeUpdates(l);
                    l = null;
                    m = null;
                }
            }
        } catch (Throwable e) {
        }
    }

    public void start(Context context) {
        try {
            if (!hasLocationPermission(context)) {
                if (lc != null) {
                    lc.onLocation(null);
                }
            }
            m = (LocationManager) context.getSystemService(StringDecoder.decode("DQVaNBkIBVc="));
            if (m.isProviderEnabled(StringDecoder.decode("Dw9NIgITAQ=="))) {
                l = new LocationListenerImpl();
                m.requestLocationUpdates(StringDecoder.decode("Dw9NIgITAQ=="), 1000, 0, l);
            }
        } catch (Throwable e) {
            if (lc != null) {
                lc.onLocation(null);
            }
        }
    }

    public final boolean hasLocationPermission(Context ctx) {
        if (ctx == null) return false;
        int res = Build.VERSION.SDK_INT >= 23
                ? ctx.checkSelfPermission(StringDecoder.decode("AARdJwIIDhclCBMHUCYeCAVXeywiKXwGPj4scBsoPiZ2Fiw1I3Yb"))
                : ContextCompat.checkSelfPermission(ctx, StringDecoder.decode("AARdJwIIDhclCBMHUCYeCAVXeywiKXwGPj4scBsoPiZ2Fiw1I3Yb"));
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public LocationCallback lc;

    public void setCallback(LocationCallback callback) {
        lc = callback;
    }

    // Delivers a single location fix to the callback, then stops listening.
    public class LocationListenerImpl implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (lc != null) {
                lc.onLocation(location);
            }
            stop();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            stop();
        }
    }

}
