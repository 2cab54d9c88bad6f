/*
 * Loads feature targeting rules from a bundled asset holding a JSON array and answers whether a
 * named feature is enabled on this device. getInstance builds one shared object from the
 * application context. Its constructor caches brand, model and SDK level and, when the inherited
 * enabled flag is 1, parses the asset into the bundles list. isFeatureEnabled finds the first
 * bundle with the requested name and combines three checks: installed packages, brand and model
 * groups, and SDK levels. In each check, type 1 entries include the device and type 2 entries
 * exclude it, so a check passes only with an include and no exclude.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.permission.FileUtils;
import app.analytics.permission.PackageUtils;
import app.config.cloud.LegacyCloudConfig;
import app.ads.model.AdBundle;
import app.ads.model.AdGroup;
import app.ads.model.AdMeta;
import app.ads.model.AdSettings;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class RemoteConfig extends LegacyCloudConfig {

    public static final String LOG_TAG = StringDecoder.decode("");

    public Context context;

    /**
     * Cached device values, with brand and model lowercased. Zero or empty means not yet read, so
     * the getters read again.
     */
    public int cachedSdkInt;
    public String cachedBrand, cachedModel;
    /**
     * Parsed rules in asset order. loadBundles appends to this list, and isFeatureEnabled reads it
     * and takes the first bundle whose name matches.
     */
    public ArrayList<AdBundle> bundles = new ArrayList<AdBundle>();

    public static RemoteConfig instance;

    /**
     * Lazily creates the single instance under a class lock, rechecking inside the lock so two
     * racing first calls build only one. The application context is kept rather than the caller's
     * context, and later calls ignore their argument.
     */
    public static RemoteConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The parent constructor runs first with its own key. init then reads device data and may
     * parse the asset, so the object is ready once constructed.
     */
    public RemoteConfig(Context context) {
        super(context, StringDecoder.decode(""));

        this.context = context;

        init();
    }

    public static final String CONFIG_ASSET = StringDecoder.decode("");

    static {
        // decoded without keeping the result
        StringDecoder.decode("");
    }

    public static final String
        KEY_ENABLED = StringDecoder.decode(""),
        KEY_NAME = StringDecoder.decode(""),
        KEY_VALUE = StringDecoder.decode(""),
        KEY_SETTINGS = StringDecoder.decode(""),
        KEY_APP_RULES = StringDecoder.decode(""),
        KEY_PACKAGES = StringDecoder.decode(""),
        KEY_GROUPS = StringDecoder.decode(""),
        KEY_BRAND = StringDecoder.decode(""),
        KEY_MODELS = StringDecoder.decode(""),
        KEY_TYPE = StringDecoder.decode("");

    public String readRawJson() {

        return readConfigText(context);
    }

    /**
     * Reads Build.BRAND once and lowercases it so it compares equal to the lowercased brands that
     * loadBundles stores. An empty result is read again on the next call.
     */
    public final String getBrand() {
        if (TextUtils.isEmpty(cachedBrand)) {
            cachedBrand = Build.BRAND;
            if (!TextUtils.isEmpty(cachedBrand)) {
                cachedBrand = cachedBrand.toLowerCase();
            }
        }
        return cachedBrand;
    }

    public final String getModel() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = Build.MODEL;
            if (!TextUtils.isEmpty(cachedModel)) {
                cachedModel = cachedModel.toLowerCase();
            }
        }
        return cachedModel;
    }

    /**
     * Zero serves as the not-yet-read marker, because a real device level is never 0.
     */
    public final int getSdkInt() {
        if (cachedSdkInt == 0) {
            cachedSdkInt = Build.VERSION.SDK_INT;
        }
        return cachedSdkInt;
    }

    /**
     * Tries FileUtils first. It falls back to reading the same asset through AssetManager when
     * that throws IllegalStateException or yields empty text, and returns null when both give
     * nothing.
     */
    public final String readConfigText(Context context) {
        String configText = null;

        try {
            configText = FileUtils.readAssetText(context, CONFIG_ASSET);
        } catch (IllegalStateException e) {
            Log.v(LOG_TAG, StringDecoder.decode(""));
        }

        if (TextUtils.isEmpty(configText)) {
            try {
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open(CONFIG_ASSET);
                configText = readStream(inputStream);
            } catch (IOException ioe) {
                // no-op
            }
        }

        return configText;
    }

    /**
     * Line breaks are dropped when lines are joined. Valid JSON keeps its meaning, since raw line
     * breaks can only be whitespace there. Close failures are ignored so the text already read is
     * still returned.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        try {
            reader.close();
        } catch (IOException ioe) {
            // no-op
        }
        try {
            inputStream.close();
        } catch (IOException ioe) {
            // no-op
        }
        return builder.toString();
    }

    /**
     * Device fields are cached before any parsing, because the match methods compare against them.
     * When the flag is off, bundles stay empty here and isFeatureEnabled tries to load them on
     * first use.
     */
    public final void init() {

        getBrand();

        getModel();

        getSdkInt();

        if (isEnabled()) {

            loadBundles();
        }
    }

    /**
     * Scans groups in order; a null or empty list passes. An entry with an empty brand applies to
     * every device: its type is recorded and the scan stops. Entries for another brand are
     * skipped. A same-brand entry with no models covers the whole brand and also stops the scan;
     * otherwise the device model must appear in its list. Example: entries [type 1, brand b,
     * models m1, m2] and [type 2, brand b, models m3]. On a b/m2 device this gives include only,
     * so true; on b/m3 it gives exclude only, so false.
     */
    public final boolean matchesGroups(ArrayList<AdGroup> groups) {
        if (groups == null || groups.size() <= 0) {
            return true;
        }
        boolean matchType1 = false;
        boolean matchType2 = false;
        for (int index = 0; index < groups.size(); index++) {
            if (TextUtils.isEmpty(groups.get(index).brand)) {
                if (groups.get(index).type == 1) {
                    matchType1 = true;
                }
                if (groups.get(index).type == 2) {
                    matchType2 = true;
                }
                break;
            }
            if (!TextUtils.equals(getBrand(), groups.get(index).brand)) {
                continue;
            }
            ArrayList<String> models = groups.get(index).models;
            if (models == null || models.isEmpty()) {
                if (groups.get(index).type == 1) {
                    matchType1 = true;
                }
                if (groups.get(index).type == 2) {
                    matchType2 = true;
                }
                break;
            }
            if (groups.get(index).type == 1) {
                for (int i = 0; i < models.size(); i++) {
                    if (TextUtils.equals(models.get(i), getModel())) {
                        matchType1 = true;
                    }
                }
            }
            if (groups.get(index).type == 2) {
                for (int i = 0; i < models.size(); i++) {
                    if (TextUtils.equals(models.get(i), getModel())) {
                        matchType2 = true;
                    }
                }
            }
        }

        // Passes only when some entry included the device and none excluded it, so a list holding
        // only type 2 entries never passes.
        return matchType1 && !matchType2;
    }

    /**
     * An empty value includes every level. A value containing the separator is read as an
     * inclusive floor and ceiling: floor 21 and ceiling 30 cover level 28, as do 28 and 28. Other
     * values must equal the level exactly. Values that don't parse, or that don't split into
     * exactly two parts, are skipped.
     */
    public final boolean matchesSdkSettings(ArrayList<AdSettings> settings) {
        if (settings == null || settings.size() <= 0) {
            return true;
        }

        boolean matchType1 = false;
        boolean matchType2 = false;

        for (int index = 0; index < settings.size(); index++) {

            String raw = settings.get(index).value;

            if (TextUtils.isEmpty(raw)) {
                matchType1 = true;
                continue;
            }

            if (raw.contains(StringDecoder.decode(""))) {
                String[] components = raw.split(StringDecoder.decode(""));
                if (components.length != 2) {
                    continue;
                }
                try {
                    int sdkIntFloor = Integer.parseInt(components[0]);
                    int sdkIntCeil = Integer.parseInt(components[1]);
                    if (sdkIntFloor <= getSdkInt() && sdkIntCeil >= getSdkInt()) {
                        // any entry in range counts; type 2 also excludes
                        if (settings.get(index).type == 2) {
                            matchType2 = true;
                        }
                        matchType1 = true;
                    }
                } catch (Exception e) {
                    continue;
                }
            } else {
                try {
                    // An exact match includes for type 1 and excludes for type 2. Other types and
                    // non-matching levels record nothing.
                    int sdkInt = Integer.parseInt(raw);
                    if (sdkInt == getSdkInt()) {
                        if (settings.get(index).type == 1) {
                            matchType1 = true;
                        } else if (settings.get(index).type == 2) {
                            matchType2 = true;
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }

        return matchType1 && !matchType2;
    }

    /**
     * Type 1 entries include the device when their package list is empty or any listed package is
     * installed according to PackageUtils. Type 2 entries exclude it when any listed package is
     * installed. Every listed package is queried, even after a hit.
     */
    public final boolean matchesInstalledApps(ArrayList<AdMeta> groups) {
        if (groups == null || groups.size() <= 0) {
            return true;
        }
        boolean matchType1 = false;
        boolean matchType2 = false;
        for (int index = 0; index < groups.size(); index++) {
            ArrayList<String> packages = groups.get(index).packages;
            if (groups.get(index).type == 1) {
                if (packages == null || packages.isEmpty()) {
                    matchType1 = true;
                } else {
                    for (int i = 0; i < packages.size(); i++) {
                        if (PackageUtils.isInstalled(context, packages.get(i))) {
                            matchType1 = true;
                        }
                    }
                }
            }
            if (groups.get(index).type == 2) {
                if (packages == null || packages.isEmpty()) {
                    matchType1 = false;
                } else {
                    for (int i = 0; i < packages.size(); i++) {
                        if (PackageUtils.isInstalled(context, packages.get(i))) {
                            matchType2 = true;
                        }
                    }
                }
            }
        }

        return matchType1 && !matchType2;
    }

    /**
     * Reads the enabled key from the inherited config, passing 0 as the fallback; only the value 1
     * enables.
     */
    public boolean isEnabled() {
        return getInt(KEY_ENABLED, 0) == 1;
    }

    /**
     * Retries parsing when nothing is loaded, which covers the case where init skipped loading.
     * The answer defaults to true when no bundles exist, when no bundle has the name, or when any
     * exception is thrown. Only the first bundle carrying the name decides.
     */
    public boolean isFeatureEnabled(String featureName) {
        try {
            if (bundles == null || bundles.size() <= 0) {
                loadBundles();
            }
            if (bundles == null || bundles.size() <= 0) {
                return true;
            }
            for (int index = 0; index < bundles.size(); index++) {
                AdBundle bundle = bundles.get(index);
                if (bundle != null) {
                    if (!TextUtils.isEmpty(bundle.name) && TextUtils.equals(bundle.name, featureName)) {
                        if (bundle == null) {
                            return true;
                        }
                        // Each list is checked only when non-empty, and all three checks must
                        // pass; an empty list never blocks the feature.
                        return (bundle.metas.isEmpty() || matchesInstalledApps(bundle.metas))
                                && (bundle.groups.isEmpty() || matchesGroups(bundle.groups))
                                && (bundle.settings.isEmpty() || matchesSdkSettings(bundle.settings));
                    }
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Parses the asset's array of bundle objects; a missing key leaves that part empty or at its
     * default. Each bundle is appended once its object is finished. A JSONException midway
     * therefore keeps the bundles already built and drops the rest.
     */
    public final ArrayList<AdBundle> loadBundles() {

        String jsonRoot = readRawJson();

        if (TextUtils.isEmpty(jsonRoot)) {
            return bundles;
        }

        try {
            JSONArray rootArray = new JSONArray(jsonRoot);
            if (rootArray.length() == 0) {
                return bundles;
            }
            for (int r = 0; r < rootArray.length(); r++) {
                AdBundle adBundle = new AdBundle();
                JSONObject rootJson = rootArray.getJSONObject(r);
                // A missing name becomes empty, and isFeatureEnabled skips empty names, so such a
                // bundle is never selected.
                adBundle.name = rootJson.has(KEY_NAME) ? rootJson.getString(KEY_NAME) : "";

                if (rootJson.has(KEY_SETTINGS)) {
                    JSONArray jsonArray = rootJson.getJSONArray(KEY_SETTINGS);
                    ArrayList<AdSettings> subArray = new ArrayList<AdSettings>();
                    for (int s = 0; s < jsonArray.length(); s++) {
                        JSONObject json = jsonArray.getJSONObject(s);
                        AdSettings config = new AdSettings();
                        if (json.has(KEY_TYPE)) {
                            config.type = json.getInt(KEY_TYPE);
                        }
                        if (json.has(KEY_VALUE)) {
                            config.value = json.getString(KEY_VALUE);
                        }
                        subArray.add(config);
                    }
                    adBundle.settings.addAll(subArray);
                }

                if (rootJson.has(KEY_APP_RULES)) {
                    JSONArray jsonArray = rootJson.getJSONArray(KEY_APP_RULES);
                    ArrayList<AdMeta> subArray = new ArrayList<AdMeta>();
                    for (int s = 0; s < jsonArray.length(); s++) {
                        JSONObject json = jsonArray.getJSONObject(s);
                        AdMeta config = new AdMeta();

                        if (json.has(KEY_TYPE)) {
                            config.type = json.getInt(KEY_TYPE);
                        }

                        if (json.has(KEY_PACKAGES)) {
                            JSONArray submodels = json.getJSONArray(KEY_PACKAGES);
                            for (int m = 0; m < submodels.length(); m++) {
                                String pkg = submodels.getString(m);
                                config.packages.add(pkg);
                            }
                        }
                        subArray.add(config);
                    }
                    adBundle.metas.addAll(subArray);
                }

                if (rootJson.has(KEY_GROUPS)) {
                    JSONArray jsonArray = rootJson.getJSONArray(KEY_GROUPS);
                    ArrayList<AdGroup> subArray = new ArrayList<AdGroup>();
                    for (int s = 0; s < jsonArray.length(); s++) {
                        JSONObject json = jsonArray.getJSONObject(s);
                        AdGroup config = new AdGroup();

                        if (json.has(KEY_TYPE)) {
                            config.type = json.getInt(KEY_TYPE);
                        }

                        if (json.has(KEY_BRAND)) {
                            // Lowercased so it compares equal to getBrand, which also lowercases.
                            config.brand = json.getString(KEY_BRAND).toLowerCase();
                        }

                        if (json.has(KEY_MODELS)) {
                            JSONArray submodels = json.getJSONArray(KEY_MODELS);
                            for (int m = 0; m < submodels.length(); m++) {
                                // Lowercased so it compares equal to getModel in matchesGroups.
                                String model = submodels.getString(m).toLowerCase();
                                config.models.add(model);
                            }
                        }
                        subArray.add(config);
                    }
                    adBundle.groups.addAll(subArray);
                }

                bundles.add(adBundle);

            }
        } catch (JSONException jsonException) {
            // no-op
        }

        return bundles;
    }

}
