/*
 * Loads a table of integer counts per package from a bundled JSON text when an integer switch is
 * on, and answers lookups by package name and id. The constructor stores the context and then
 * calls loadIfEnabled, which fills the concurrent map once; getCount only reads that map
 * afterwards. The raw text comes from FileUtils.readAssetText, with a fallback to opening the
 * asset directly.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.AppUtils;
import app.analytics.permission.FileUtils;
import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class CountConfig extends LegacyCloudConfig {
    public static final String logTag = StringDecoder.decode("");

    public static final String assetName = StringDecoder.decode("");
    public static final String configName = StringDecoder.decode("");
    public static final String enabledKey = StringDecoder.decode("");

    public static final String idKey = StringDecoder.decode("");
    public static final String countsKey = StringDecoder.decode("");

    public static CountConfig instance;

    /**
     * Kept from the constructor so getRawData can read the asset later; getInstance always passes
     * the application context.
     */
    public Context context;

    /**
     * Maps each entry's id value, which getCount treats as a package name, to that entry's
     * name-to-count table; only parseCounts writes it.
     */
    public ConcurrentHashMap<String, HashMap<String, Integer>> counts =
            new ConcurrentHashMap<>();

    public CountConfig(Context context) {
        super(context, configName);

        // This must be set before loadIfEnabled runs, because parsing reads through this field.
        this.context = context;

        // Parsing happens only here unless someone calls loadIfEnabled again, so a switch turned
        // on later leaves the map empty for the cached instance.
        loadIfEnabled();
    }

    public static CountConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (CountConfig.class) {
                if (instance == null) {
                    instance = new CountConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void applyTo(@NonNull AppUtils.CloudFileListener listener) {
        // Hands this config's name to AppUtils together with the listener.
        AppUtils.dispatchCloudFileUpdate(listener, configName);
    }

    public String getRawData() {
        return readRawData(context);
    }

    /**
     * Returns 0 when the switch is off, when either argument is empty, when the map is empty, or
     * when the package or id is unknown, so a missing entry can't be told apart from a stored 0.
     * With a map of p to {o: 3}, getCount("p", "o") gives 3 and getCount("p", "x") gives 0.
     */
    public int getCount(String packageName, String oid) {
        // The switch is checked on every call, so turning it off hides parsed data without
        // clearing it.
        if (!isEnabled()) {
            return 0;
        }

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(oid)) {
            return 0;
        }

        if (counts == null || counts.size() <= 0) {
            return 0;
        }

        final HashMap<String, Integer> gm = counts.get(packageName);
        if (gm != null && gm.get(oid) != null) {
            return gm.get(oid);
        }

        return 0;
    }

    public void loadIfEnabled() {
        if (isEnabled()) {
            parseCounts();
        }
    }

    public boolean isEnabled() {
        return getIntSetting(enabledKey, 0) == 1;
    }

    public final void parseCounts() {
        String data = getRawData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() != 0) {
                // The map is cleared only when the new array has entries, so an empty array keeps
                // the earlier data. A parse error partway through leaves the map partly rebuilt.
                counts.clear();
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    // Entries that have no id, an empty id, or no counts object are skipped.
                    if (o.has(idKey)) {
                        String idValue = o.getString(idKey);
                        if (!TextUtils.isEmpty(idValue)) {
                            if (o.has(countsKey)) {
                                HashMap<String, Integer> gm = new HashMap<>();
                                // This local shadows the field, which is why the put below writes
                                // through this.counts.
                                JSONObject counts = o.getJSONObject(countsKey);
                                Iterator<String> keys = counts.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // getInt throws for a value it can't read as a number, and
                                    // that ends the whole parse through the catch below.
                                    gm.put(key, counts.getInt(key));
                                }
                                // A tally with no names is not stored, and a repeated id replaces
                                // the earlier table.
                                if (gm.size() > 0) {
                                    this.counts.put(idValue, gm);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public final String readRawData(Context context) {
        String json = null;
        try {
            json = FileUtils.readAssetText(context, assetName);
        } catch (IllegalStateException e) {
            Log.v(logTag, StringDecoder.decode(""));
        }
        // Both null and empty text trigger the direct asset read. If that also fails, null is
        // returned, which parseCounts treats as nothing to load.
        if (TextUtils.isEmpty(json)) {
            try {
                InputStream inputStream = context.getAssets().open(assetName);
                json = readStream(inputStream);
            } catch (IOException e) {
            }
        }
        return json;
    }

    public final String readStream(InputStream in) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        final BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = br.readLine()) != null) {
            // readLine drops line breaks, so the lines are joined with nothing between them.
            stringBuilder.append(line);
        }
        try {
            br.close();
        } catch (IOException e) {
        }
        try {
            in.close();
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }
}
