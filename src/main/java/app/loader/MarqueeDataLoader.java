/*
 * Loads marquee content from JSON into two in-memory maps, one holding string lists and one
 * holding MarqueeView.Item lists, and serves them through getStrings and getItems. loadData
 * returns early once both lists are filled. Otherwise it reads a stream from CloudStorageFacade,
 * then falls back to a bundled asset for whatever is still empty. Each source is read into one
 * string and handed to parseRoot, which delegates to parseStrings and parseItems. One shared
 * instance is reached through INSTANCE, PROVIDER or getInstance, so every caller sees the same
 * maps.
 */
package app.loader;

import android.content.Context;
import android.content.res.AssetManager;

import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.free.view.marquee.MarqueeView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

public final class MarqueeDataLoader {

    public static final Provider PROVIDER;

    /**
     * This is the loader built in SingletonHolder, so INSTANCE, SingletonHolder.getInstance,
     * getInstance and PROVIDER.getInstance all return this same object.
     */
    public static final MarqueeDataLoader INSTANCE = SingletonHolder.INSTANCE.getInstance();

    /**
     * Filled by parseRoot; a later parse that holds the same array replaces the stored list rather
     * than merging with it.
     */
    public final HashMap<String, List<String>> stringLists;

    public HashMap<String, List<MarqueeView.Item>> itemLists;

    public static final class SingletonHolder {

        public static final SingletonHolder INSTANCE = new SingletonHolder();

        public static final MarqueeDataLoader loader = new MarqueeDataLoader(null);

        public final MarqueeDataLoader getInstance() {
            return loader;
        }
    }

    public MarqueeDataLoader() {
        this.stringLists = new HashMap<>();
        this.itemLists = new HashMap<>();
    }

    public MarqueeDataLoader(DefaultConstructorMarker marker) {
        this();
    }

    public static final MarqueeDataLoader getInstance() {
        return INSTANCE;
    }

    public static final class Provider {
        public Provider() {
        }

        public final MarqueeDataLoader getInstance() {
            return MarqueeDataLoader.getInstance();
        }

        public Provider(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        Provider provider = new Provider(null);
        PROVIDER = provider;
    }

    /**
     * Returns an empty list instead of null when nothing is stored yet, so loadData can call
     * isEmpty on the result directly.
     */
    public final List<MarqueeView.Item> getItems() {
        List<MarqueeView.Item> list = itemLists.get(StringDecoder.decode(""));
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final List<String> getStrings() {
        List<String> list = stringLists.get(StringDecoder.decode(""));
        return list == null ? CollectionsKt.emptyList() : list;
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped; this is harmless for JSON,
     * where raw line breaks can only sit between tokens.
     */
    public final String readAsset(String fileName, Context context) {
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    sb.append(line);
                } else {
                    String string = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
                    return string;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String partial = sb.toString();
            Intrinsics.checkNotNullExpressionValue(partial, StringDecoder.decode(""));
            return partial;
        }
    }

    /**
     * Unlike readAsset, an IOException propagates to the caller; the stream is closed by
     * loadData's finally block, not here.
     */
    public final String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
        return string;
    }

    /**
     * The loop runs while next is below length, so for length 3, i takes 0, 1 and 2. Elements are
     * cast to String, so a number in the array raises ClassCastException; JSONException is
     * rethrown unchecked.
     */
    public final List<String> parseStrings(JSONArray array) {
        try {
            ArrayList strings = new ArrayList();
            int length = array.length();
            if (length > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    Object value = array.get(i);
                    if (value != null) {
                        strings.add((String) value);
                    }
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }
            return strings;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Each element is turned into text and reparsed as a JSONObject. optString yields an empty
     * string for a missing key, so an Item is built even from an empty object. A non-object
     * element raises JSONException, which discards the whole array.
     */
    public final List<MarqueeView.Item> parseItems(JSONArray array) {
        try {
            ArrayList items = new ArrayList();
            int length = array.length();
            if (length > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    String string = array.get(i).toString();
                    JSONObject object = new JSONObject(string);
                    String labelName = object.optString(StringDecoder.decode(""));
                    String type = object.optString(StringDecoder.decode(""));
                    Intrinsics.checkNotNullExpressionValue(labelName, StringDecoder.decode(""));
                    Intrinsics.checkNotNullExpressionValue(type, StringDecoder.decode(""));
                    items.add(new MarqueeView.Item(labelName, type));
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }
            return items;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Either array may be absent, and an absent array leaves its stored list untouched. A partial
     * stream result therefore survives until a later source supplies that array.
     */
    public final void parseRoot(JSONObject root) {
        JSONArray stringArray = root.optJSONArray(StringDecoder.decode(""));
        if (stringArray != null) {
            this.stringLists.put(StringDecoder.decode(""), parseStrings(stringArray));
        }
        JSONArray itemArray = root.optJSONArray(StringDecoder.decode(""));
        if (itemArray != null) {
            this.itemLists.put(StringDecoder.decode(""), parseItems(itemArray));
        }
    }

    // Reads the stream source first and falls back to the bundled asset of the same name.
    public final void loadData() {
        try {
            // Skips all reading once both lists hold entries, so calls after a successful load do
            // no IO.
            if (!getStrings().isEmpty() && !getItems().isEmpty()) {
                return;
            }
            Context context = CameraApp.Companion.getContext();
            // A null stream means only the bundled asset is tried.
            InputStream stream = CloudStorageFacade.INSTANCE.openStream(StringDecoder.decode(""));
            if (stream != null) {
                try {
                    // Read or parse failures from the stream are swallowed so the asset fallback
                    // still runs. The finally block closes the stream in every case.
                    try {
                        String readStream = readStream(stream);
                        parseRoot(new JSONObject(readStream));
                    } catch (Exception ignored) {
                    }
                } finally {
                    stream.close();
                }
            }
            try {
                // The asset is read when either list is still empty. Its arrays may overwrite a
                // list that the stream already filled.
                if (getStrings().isEmpty() || getItems().isEmpty()) {
                    String readAsset = readAsset(StringDecoder.decode(""), context);
                    parseRoot(new JSONObject(readAsset));
                }
            } catch (Exception ignored) {
            }
        } catch (IOException e) {
            // Only the IOException from stream.close reaches this catch, and it is rethrown
            // unchecked.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
