/*
 * Loads male and female string lists from a JSON config called face_value_config.json. The cloud
 * storage copy is parsed into primaryMap. If either gender list is still empty afterwards, the
 * bundled asset is parsed into fallbackMap. getMale and getFemale return the primary list, or the
 * fallback list when the primary one is missing or empty, or else an empty list. The single
 * instance is built through Holder and runs load from its constructor, and reloadFromAsset runs
 * load again for a matching file name. Read and parse errors from either source are swallowed, so
 * loading keeps whatever lists were parsed.
 */
package age.fusion;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import android.text.TextUtils;

/**
 * Face value config: the json config from the cloud storage is preferred, the bundled asset fills in what is missing.
 */
public final class FaceValueConfig {

    /**
     * Companion.getInstance and the static getInstance both hand out the same Holder-built object.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Assigned while the class initialises, by asking Holder, whose own initialisation constructs
     * the config and so runs load.
     */
    public static final FaceValueConfig instance = Holder.INSTANCE.getInstance();
    /**
     * Lists parsed from the cloud copy. Only the keys "male" and "female" are ever written.
     */
    public final HashMap<String, List<String>> primaryMap = new HashMap<>();
    /**
     * Lists parsed from the bundled asset, read by the getters only when the matching primary list
     * is missing or empty.
     */
    public final HashMap<String, List<String>> fallbackMap = new HashMap<>();

    public FaceValueConfig() {
        load();
    }

    public /* synthetic */ FaceValueConfig(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final FaceValueConfig getInstance() {
        return instance;
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, be thrown without a throws
     * clause. It never returns, and the return type only lets callers write throw rethrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Parses the JSON and writes it into the chosen map (primary or fallback).
     */
    public final void parseJson(JSONObject json, boolean toFallback) {
        // A key that is absent or not an array leaves that map's earlier entry untouched. Repeated
        // loads can therefore replace a list but never remove one.
        JSONArray maleArr = json.optJSONArray("male");
        if (maleArr != null) {
            if (toFallback) {
                fallbackMap.put("male", toStringList(maleArr));
            } else {
                primaryMap.put("male", toStringList(maleArr));
            }
        }
        JSONArray femaleArr = json.optJSONArray("female");
        if (femaleArr != null) {
            if (toFallback) {
                fallbackMap.put("female", toStringList(femaleArr));
            } else {
                primaryMap.put("female", toStringList(femaleArr));
            }
        }
    }

    /**
     * When bit 2 of mask is set, toFallback is forced to false. For example, mask 2 with
     * toFallback true still writes to primaryMap.
     */
    public static void parseJson$default(FaceValueConfig faceValueConfig, JSONObject json, boolean toFallback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            toFallback = false;
        }
        faceValueConfig.parseJson(json, toFallback);
    }

    /**
     * A primary list that is missing counts the same as an empty one. For example, primary [] with
     * fallback ["a"] yields ["a"], and neither present yields an immutable empty list.
     */
    public final List<String> getFemale() {
        List<String> list = primaryMap.get("female");
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        if (list.isEmpty()) {
            List<String> fallback = fallbackMap.get("female");
            if (fallback == null) {
                return CollectionsKt.emptyList();
            }
            return fallback;
        }
        return list;
    }

    /**
     * Reads the stream into a string.
     */
    public final String readStream(InputStream is) throws IOException {
        // Lines are appended with no separator, so line breaks are dropped. The reader uses the
        // platform default charset, and closing the stream is left to the caller.
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
        return text;
    }

    /**
     * Reads the content of a file under assets.
     */
    public final String readAsset(String fileName, Context context) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    stringBuilder.append(line);
                } else {
                    String text = stringBuilder.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "stringBuilder.toString()");
                    return text;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String text = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(text, "stringBuilder.toString()");
            return text;
        }
    }

    /**
     * Loads the json config.
     */
    public final void load() {
        try {
            // This sits outside the inner try blocks, so a failure here reaches the outer catch
            // and propagates.
            Context context = CameraApp.Companion.getAppContext();
            // First load the primary config from the cloud storage
            InputStream cloudStream = CloudStorageFacade.INSTANCE.openAsset("face_value_config.json");
            // A null stream means there is no cloud copy, and primaryMap keeps whatever an earlier
            // load put there.
            if (cloudStream != null) {
                try {
                    String json = readStream(cloudStream);
                    // Mask 2 forces the primary target, so cloud data lands in primaryMap.
                    parseJson$default(this, new JSONObject(json), false, 2, null);
                } catch (Exception e) {
                    // An unreadable config falls back to the bundled asset
                } finally {
                    // Runs after both a successful parse and a swallowed parse error.
                    cloudStream.close();
                }
            }

            // Then load the fallback config from assets
            try {
                // The asset is parsed when either gender is still empty. For example, if the cloud
                // supplied only "male", the asset fills both fallback lists, but getMale keeps
                // returning the cloud list.
                if (getMale().isEmpty() || getFemale().isEmpty()) {

                    String assetContent = readAsset("face_value_config.json", context);
                    JSONObject assetJson = new JSONObject(assetContent);
                    // Writing to fallbackMap means the asset can never override a non-empty cloud
                    // list.
                    parseJson(assetJson, true);
                }
            } catch (Exception e) {
                // Ignore if asset is missing or unreadable
            }
        } catch (Throwable th) {
            // Anything thrown while getting the context, or while opening or closing the cloud
            // stream, is rethrown unchanged, including checked exceptions.
            throw rethrow(th);
        }
    }

    /**
     * Resolves in the same primary, then fallback, then empty order as getFemale.
     */
    public final List<String> getMale() {
        List<String> list = primaryMap.get("male");
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        if (list.isEmpty()) {
            List<String> fallback = fallbackMap.get("male");
            if (fallback == null) {
                return CollectionsKt.emptyList();
            }
            return fallback;
        }
        return list;
    }

    /**
     * Copies the entries of a JSON array into a list of strings.
     */
    public final List<String> toStringList(JSONArray arr) {
        // Every index from 0 to length-1 is copied in order through optString, so non-string
        // entries become their string form. An empty array gives an empty list.
        ArrayList<String> list = new ArrayList<>();
        int length = arr.length();
        if (length > 0) {
            int i = 0;
            do {
                int index = i;
                i++;
                list.add(arr.optString(index));
            } while (i < length);
        }
        return list;
    }

    /**
     * Only names ending in face_value_config.json, matched case-sensitively, trigger a reload. The
     * reload re-reads both the cloud copy and the asset by that fixed name, and never opens the
     * passed file itself. The maps are not cleared first.
     */
    public final void reloadFromAsset(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        if (!TextUtils.isEmpty(fileName) && StringsKt.endsWith(fileName, "face_value_config.json", false)) {
            load();
        }
    }

    /**
     * config is created when Holder is first initialised, which the static instance field of
     * FaceValueConfig triggers.
     */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final FaceValueConfig config = new FaceValueConfig(null);

        public final FaceValueConfig getInstance() {
            return config;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FaceValueConfig getInstance() {
            return FaceValueConfig.getInstance();
        }
    }
}
