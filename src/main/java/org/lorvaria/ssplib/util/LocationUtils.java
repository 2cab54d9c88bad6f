/*
 * Finds the device's coordinates for the SDK through a fallback chain and keeps them in memory and
 * in shared preferences. checkAndGetLocation tries, in order, the last known fix of one provider,
 * the in-memory mLocation, the stored coordinates, and finally registers mLocationListener for
 * live updates, returning null in that last case. The listener stores the first fix it receives
 * and unregisters itself, while mHandler unregisters it after a configured time-out if no fix
 * arrives. mManager is assigned only by checkAndGetLocation, and isOverInterval limits how often
 * registration happens.
 */
package org.lorvaria.ssplib.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlin.text.StringsKt;

import org.lorvaria.ssplib.SspLocation;
import org.lorvaria.ssplib.SspProp;
import org.lorvaria.ssplib.SspSdk;
import org.lorvaria.ssplib.SspSharePref;

import app.link.route.deeplink.StringDecoder;

public final class LocationUtils {
    public static final String TAG = StringDecoder.decode("");

    /**
     * Because DEBUG is a compile-time false constant, every logging branch guarded by it never
     * runs.
     */
    public static final boolean DEBUG = false;
    public static final Companion Companion;

    /**
     * Shared by checkAndGetLocation, the listener and the handler; it is assigned only inside
     * checkAndGetLocation, after the permission check passes.
     */
    public static LocationManager mManager;

    /**
     * Most recent coordinates, written by the last-known-fix path, the stored-preference path and
     * the listener; checkAndGetLocation returns it before it reads preferences.
     */
    public static SspLocation mLocation;

    public static final int REMOVE_LOCATION_LISTENER = 1;


    /**
     * Bound to the main looper, so the time-out removal runs on the main thread whichever thread
     * registered the listener.
     */
    public static Handler mHandler;

    static {
        Companion = new Companion();
        // Stops listening for updates once the registration time-out message arrives.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                try {
                    if (msg.what == LocationUtils.REMOVE_LOCATION_LISTENER) {
                        LocationManager locationManager = mManager;
                        // Exceptions during removal are swallowed, and the callback still reports
                        // the message as handled.
                        locationManager.removeUpdates(LocationUtils.mLocationListener);
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.d(LocationUtils.TAG, StringDecoder.decode(""), e);
                    }
                }
                return true;
            }
        });
    }

    public static final LocationListener mLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // A null location produces an SspLocation with both coordinates null, which replaces
            // the cached value; setLocationSP then writes nothing.
            mLocation = new SspLocation(location != null ? Double.valueOf(location.getLatitude()) : null, location != null ? Double.valueOf(location.getLongitude()) : null);
            Companion.setLocationSP(SspSdk.Companion.getContext(), mLocation);
            // Cancels the pending time-out, because the listener is about to unregister itself
            // here.
            LocationUtils.mHandler.removeMessages(REMOVE_LOCATION_LISTENER);
            try {
                LocationManager locationManager = LocationUtils.mManager;
                // Unregistering after the first fix makes the registration one-shot despite the
                // zero time and distance thresholds it was requested with.
                locationManager.removeUpdates(this);
            } catch (Exception e) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""), e);
                }
            }
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }

        public void onProviderDisabled(String provider) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }

        public void onProviderEnabled(String provider) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }
    };

    public static final class Companion {
        /**
         * Returns a location right away only from cached sources; when it falls through to
         * registration it returns null, and the fix later reaches mLocation and preferences
         * through the listener.
         */
        public final SspLocation checkAndGetLocation(final Context context) {
            String firstPermission = StringDecoder.decode("");
            String secondPermission = StringDecoder.decode("");
            // checkSelfPermission returns 0 for a granted permission, so the method gives up only
            // when neither permission is granted; either one alone lets it continue.
            if (ContextCompat.checkSelfPermission(context, firstPermission) != 0) {
                if (ContextCompat.checkSelfPermission(context, secondPermission) != 0) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    return null;
                }
            }
            String serviceName = StringDecoder.decode("");
            Object systemService = context.getSystemService(serviceName);
            mManager = (LocationManager) systemService;

            LocationManager locationManager = mManager;
            // Only enabled providers are listed, and this same list is reused for every provider
            // check below.
            List<String> providers = locationManager.getProviders(true);
            String lastKnownProvider = StringDecoder.decode("");
            // The last known fix of this one provider is preferred over every cached value and is
            // also written to preferences, so later fallbacks see it.
            if (providers.contains(lastKnownProvider)) {
                locationManager = mManager;
                Location lastKnownLocation = locationManager.getLastKnownLocation(lastKnownProvider);
                if (lastKnownLocation != null) {
                    mLocation = new SspLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                    if (LocationUtils.DEBUG) {
                        Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                    }
                    setLocationSP(context, mLocation);
                    return mLocation;
                }
            }

            if (mLocation != null) {
                if (LocationUtils.DEBUG) {
                    Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                }
                return mLocation;
            }

            // Stored values are floats written by setLocationSP, so only about seven significant
            // digits survive; a latitude of 12.3456789 comes back near 12.345679.
            float latitude = SspSharePref.Companion.getFloat(context, StringDecoder.decode(""), (float) 0);
            float longitude = SspSharePref.Companion.getFloat(context, StringDecoder.decode(""), (float) 0);
            // A zero in either coordinate counts as absent, so a stored pair of 0.0 and 45.0 falls
            // through to registration just like a missing pair.
            if (latitude != (float) 0 && longitude != (float) 0) {
                mLocation = new SspLocation((double) latitude, (double) longitude);
                if (LocationUtils.DEBUG) {
                    Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                }
                return mLocation;
            }
            String getLocationProviderType;
            getLocationProviderType = SspProp.INSTANCE.getGetLocationProviderType();
            String providerName = "";
            // The configured provider type selects which pair of candidate providers is tried;
            // within each pair the first enabled one wins, and the second is checked only if the
            // first is not enabled.
            if (TextUtils.equals(getLocationProviderType, StringDecoder.decode(""))) {
                if (providers.contains(StringDecoder.decode(""))) {
                    providerName = StringDecoder.decode("");
                    if (LocationUtils.DEBUG) {
                        Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                    }
                } else if (providers.contains(StringDecoder.decode(""))) {
                    providerName = StringDecoder.decode("");
                    if (LocationUtils.DEBUG) {
                        Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                    }
                }
            } else if (providers.contains(StringDecoder.decode(""))) {
                providerName = StringDecoder.decode("");
                if (LocationUtils.DEBUG) {
                    Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                }
            } else if (providers.contains(StringDecoder.decode(""))) {
                providerName = StringDecoder.decode("");
                if (LocationUtils.DEBUG) {
                    Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                }
            }

            // An empty name means no candidate provider was enabled.
            if (StringsKt.isBlank(providerName)) {
                if (LocationUtils.DEBUG) {
                    Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                }
                return null;
            }

            try {
                // Skips registration when the previous one was too recent, so repeated calls
                // within the interval return null without touching the location manager.
                if (!isOverInterval()) {
                    return null;
                }
                LocationManager registerManager = LocationUtils.mManager;
                // Zero minimum time and distance ask for updates as soon as possible; the listener
                // removes itself after the first one.
                registerManager.requestLocationUpdates(providerName, 0, (float) 0, LocationUtils.mLocationListener);
                // The registration time stored here is what isOverInterval compares against on
                // later calls.
                SspSharePref.Companion.putLong(SspSdk.Companion.getContext(), StringDecoder.decode(""), System.currentTimeMillis());
                // Schedules the fallback removal in case no fix arrives within the configured
                // time-out.
                LocationUtils.mHandler.sendEmptyMessageDelayed(LocationUtils.REMOVE_LOCATION_LISTENER, SspProp.INSTANCE.getGetRegisterLocationTimeOut());
            } catch (Exception e) {
                // registration failures are ignored, no location is returned
            }
            // Also reached after a successful registration, since the fix is delivered later
            // through the listener.
            return null;
        }

        /**
         * Returns true when registration may proceed. With an interval of 600000 ms and a last
         * registration 120000 ms ago, the elapsed 120000 lies in [1, 600000), so it returns false.
         */
        private final boolean isOverInterval() {
            long getRegisterLocationInterval = SspProp.INSTANCE.getGetRegisterLocationInterval();
            long locationTime = SspSharePref.Companion.getLong(SspSdk.Companion.getContext(), StringDecoder.decode(""), (long) 0);
            // With no stored time the default 0 makes the elapsed time about the current epoch
            // milliseconds, larger than any realistic interval, so registration is allowed; zero
            // or negative elapsed time, as after a clock change, also allows it.
            long intervalTime = System.currentTimeMillis() - locationTime;
            if (1 <= intervalTime && getRegisterLocationInterval > intervalTime) {
                if (LocationUtils.DEBUG) {
                    Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                }
                return false;
            } else if (!LocationUtils.DEBUG) {
                return true;
            } else {
                Log.d(LocationUtils.TAG, StringDecoder.decode(""));
                return true;
            }

        }


        /**
         * Each coordinate is written only when present, so a null location or field leaves the
         * previously stored value in place; doubles are narrowed to float on write.
         */
        public final void setLocationSP(Context context, SspLocation location) {
            Double lat = location != null ? location.getLatitude() : null;
            if (lat != null) {
                SspSharePref.Companion.putFloat(context, StringDecoder.decode(""), (float) lat.doubleValue());
            }
            Double lon = location != null ? location.getLongitude() : null;
            if (lon != null) {
                SspSharePref.Companion.putFloat(context, StringDecoder.decode(""), (float) lon.doubleValue());
            }
        }
    }
}
