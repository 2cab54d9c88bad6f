/*
 * Serves SharedPreferences reads and writes to callers over the RemoteStorage binder interface,
 * handing each call on to PrefsManager with the application context. Change listening goes through
 * registerOnMain and unregisterOnMain, which move all listener bookkeeping onto the main thread so
 * the unsynchronized listeners map is only touched there. Each file and key pair shares one
 * PrefListener that is attached to the preferences and fans every change out to its remote
 * callbacks. getWindow sends a whole file in one call by marshalling a Bundle into a single-cell
 * CursorWindow.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.link.route.deeplink.StringDecoder;

public class PrefsRemoteService extends RemoteStorage.Stub {
    /**
     * Set to true by the constructor and never cleared here.
     */
    public static boolean ready;
    public final Context context;
    /**
     * Posts listener registration work from binder threads onto the main looper.
     */
    public Handler handler;
    // Keyed by preference file name followed by the watched key (or "null" for all keys)
    public final HashMap<String, PrefListener> listeners = new HashMap();

    /**
     * One per file and key pair; the strong reference held in the service map keeps it attached,
     * and its RemoteCallbackList holds every remote callback watching that pair.
     */
    public static final class PrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public final RemoteCallbackList<IPrefsService> listeners = new RemoteCallbackList();
        /**
         * Null means every key in the file is reported.
         */
        public final String key;
        public final String prefName;

        public PrefListener(String fileName, String key) {
            this.prefName = fileName;
            this.key = key;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
            // A null key matches any change, so a whole-file listener sees every changedKey.
            if (this.key == null || this.key.equals(changedKey)) {
                // beginBroadcast snapshots the registered callbacks and returns their count, and
                // it must be paired with finishBroadcast below even when callbacks throw.
                int n = this.listeners.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        // A failing or dead callback is skipped so the remaining callbacks still
                        // get the change.
                        this.listeners.getBroadcastItem(i).onChanged(this.prefName, changedKey);
                    } catch (Exception ignored) {
                    }
                }
                this.listeners.finishBroadcast();
                // With no callbacks left, the listener detaches itself from the preferences, but
                // its map entry stays in place.
                if (n == 0) {
                    prefs.unregisterOnSharedPreferenceChangeListener(this);
                }
            }
        }
    }

    public PrefsRemoteService(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.context = context;
        // Marks the static ready flag as soon as any instance exists.
        ready = true;
        // Bound to the main looper so posted registration work runs on the same thread as the
        // preference change callbacks.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void putString(String name, String key, String value) throws RemoteException {
        PrefsManager.putString(this.context, name, key, value);
    }

    @Override
    public String getString(String name, String key, String def) throws RemoteException {
        return PrefsManager.getString(this.context, name, key, def);
    }

    @Override
    public void putInt(String name, String key, int value) throws RemoteException {
        PrefsManager.putInt(this.context, name, key, value);
    }

    @Override
    public int getInt(String name, String key, int def) throws RemoteException {
        return PrefsManager.getInt(this.context, name, key, def);
    }

    @Override
    public void putLong(String name, String key, long value) throws RemoteException {
        PrefsManager.putLong(this.context, name, key, value);
    }

    @Override
    public long getLong(String name, String key, long def) throws RemoteException {
        return PrefsManager.getLong(this.context, name, key, def);
    }

    @Override
    public void putFloat(String name, String key, float value) throws RemoteException {
        PrefsManager.putFloat(this.context, name, key, value);
    }

    @Override
    public float getFloat(String name, String key, float def) throws RemoteException {
        return PrefsManager.getFloat(this.context, name, key, def);
    }

    @Override
    public void putBoolean(String name, String key, boolean value) throws RemoteException {
        PrefsManager.putBoolean(this.context, name, key, value);
    }

    @Override
    public boolean getBoolean(String name, String key, boolean def) throws RemoteException {
        return PrefsManager.getBoolean(this.context, name, key, def);
    }

    @Override
    public void putStringList(String name, String key, List<String> list) throws RemoteException {
        // Converting to a set drops duplicates and order, so ["a","a","b"] is stored as {"a","b"}.
        Set<String> strSet = new HashSet<>();
        strSet.addAll(list);
        PrefsManager.putStringSet(this.context, name, key, strSet);
    }

    @Override
    public List<String> getStringList(String name, String key) throws RemoteException {
        Set<String> strSet = PrefsManager.getStringSet(this.context, name, key);
        // A missing or empty set both come back as null rather than an empty list.
        if (strSet == null || strSet.isEmpty()) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        list.addAll(strSet);
        return list;
    }

    @Override
    public boolean contains(String name, String key) throws RemoteException {
        return PrefsManager.contains(this.context, name, key);
    }

    @Override
    public void putMap(String name, Map map) throws RemoteException {
        PrefsManager.putAll(this.context, name, map);
    }

    @Override
    public void remove(String name, String key) throws RemoteException {
        PrefsManager.remove(this.context, name, key);
    }

    @Override
    public void clear(String name) throws RemoteException {
        PrefsManager.clear(this.context, name);
    }

    @Override
    public CursorWindow getWindow(String name) throws RemoteException {
        // Returns null for a missing or empty file, so the caller gets no window at all.
        Map<String, ?> all = PrefsManager.getAll(this.context, name);
        if (all == null || all.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Null keys or values are skipped, and values of any type not handled below are dropped
        // from the Bundle without notice.
        for (Map.Entry entry : all.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (!(value == null || key == null)) {
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key, ((Long) value).longValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key, ((Float) value).floatValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof List) {
                    // Lists and sets both become string array lists, so a set arrives at the
                    // caller in iteration order with no duplicates.
                    bundle.putStringArrayList(key, new ArrayList((List) value));
                } else if (value instanceof Set) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll((Set) value);
                    bundle.putStringArrayList(key, new ArrayList(arrayList));
                }
            }
        }
        // The marshalled Bundle is returned as a single blob cell of a CursorWindow
        Parcel obtain = Parcel.obtain();
        // The Bundle is flattened to raw bytes so the whole file fits into one blob.
        bundle.writeToParcel(obtain, 0);
        byte[] marshall = obtain.marshall();
        obtain.recycle();
        CursorWindow cursorWindow = new CursorWindow(StringDecoder.decode("Ag=="));
        // The window holds one column and one row, and the blob goes into row 0, column 0; the
        // caller must read that cell and unmarshall it back into a Bundle.
        cursorWindow.setNumColumns(1);
        cursorWindow.allocRow();
        cursorWindow.putBlob(marshall, 0, 0);
        return cursorWindow;
    }

    @Override
    public void putBundle(String name, Bundle bundle) throws RemoteException {
        PrefsManager.putBundle(this.context, name, bundle);
    }

    @Override
    public void addListener(String name, String key, IPrefsService listener) throws RemoteException {
        registerOnMain(name, key, listener);
    }

    @Override
    public void removeListener(String name, String key, IPrefsService listener) throws RemoteException {
        unregisterOnMain(name, key, listener);
    }

    @Override
    public void addKeyListener(String name, IPrefsService listener) throws RemoteException {
        registerOnMain(name, null, listener);
    }

    @Override
    public void removeKeyListener(String name, IPrefsService listener) throws RemoteException {
        unregisterOnMain(name, null, listener);
    }

    /**
     * Binder calls arrive on binder threads, so unless already on the main thread the work is
     * posted to it and runs later, after this method returns.
     */
    public final void registerOnMain(final String name, final String key, final IPrefsService listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerListener(name, key, listener);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    PrefsRemoteService.this.registerListener(name, key, listener);
                }
            });
        }
    }

    /**
     * A null listener is ignored; otherwise the shared PrefListener for the pair is found or
     * created and the callback is added to it.
     */
    public final void registerListener(String name, String key, IPrefsService listener) {
        if (listener != null) {
            PrefsRemoteService prefsRemoteService = this;
            // Plain concatenation, so a null key becomes the text "null", and a file "ab" with key
            // "c" maps to the same entry as a file "a" with key "bc".
            String mapKey = name + key;
            PrefsRemoteService.PrefListener prefListener = prefsRemoteService.listeners.get(mapKey);
            if (prefListener == null) {
                prefListener = new PrefsRemoteService.PrefListener(name, key);
                prefsRemoteService.listeners.put(mapKey, prefListener);
            }
            // Registering the same PrefListener again has no further effect, so many callbacks on
            // one pair still cause one preference listener.
            prefsRemoteService.context.getSharedPreferences(name, 0).registerOnSharedPreferenceChangeListener(prefListener);
            // RemoteCallbackList also drops the callback on its own if the calling process dies.
            prefListener.listeners.register(listener);
        }
    }

    public final void unregisterOnMain(final String name, final String key, final IPrefsService listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unregisterListener(name, key, listener);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    PrefsRemoteService.this.unregisterListener(name, key, listener);
                }
            });
        }
    }

    public final void unregisterListener(String name, String key, IPrefsService listener) {
        PrefListener prefListener;
        // Builds the same map key as registerListener; an unknown pair or a null listener does
        // nothing.
        if (listener != null && (prefListener = this.listeners.get(name + key)) != null) {
            prefListener.listeners.unregister(listener);
            // beginBroadcast is used here only to count the remaining callbacks; at zero the
            // preference listener and its map entry are both removed.
            if (prefListener.listeners.beginBroadcast() == 0) {
                this.context.getSharedPreferences(name, 0).unregisterOnSharedPreferenceChangeListener(prefListener);
                this.listeners.remove(name + key);
            }
            // Required after beginBroadcast on every path, otherwise the next broadcast on this
            // list would fail.
            prefListener.listeners.finishBroadcast();
        }
    }
}
