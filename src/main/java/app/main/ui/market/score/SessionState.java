/*
 * Holds one shared market-score config: an `enable` flag and a list of integer triggers, both read
 * from JSON when the instance is built. The constructor calls `load`, which parses a downloaded
 * copy of the config and, if no triggers came from it, parses the bundled asset of the same name.
 * `update` copies fields out of each parsed object, and `getTriggers` reads the list back.
 * `get()`, `SHARED` and `Companion.get()` all return the one instance created in `Holder`.
 */
package app.main.ui.market.score;

import android.content.Context;
import android.content.res.AssetManager;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionState {
    public static final Companion Companion = new Companion(null);
    /**
     * Reading `Holder` here means the first use of `SessionState` builds the instance and so runs
     * `load` during class initialisation.
     */
    public static final SessionState SHARED = Holder.INSTANCE.get();
    /**
     * Holds the raw value of "enable"; `optInt` gives 0 when the key is missing, and only 1 counts
     * as enabled.
     */
    public int enable;
    /**
     * Only the key "trigger" is ever written or read, so this map holds at most one list: the last
     * one parsed.
     */
    public final HashMap<String, List<Integer>> triggers = new HashMap<>();

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * The marker constructor delegates to the no-arg one, so this instance loads its config as
         * it is created.
         */
        public static final SessionState instance = new SessionState((DefaultConstructorMarker) null);

        public final SessionState get() {
            return instance;
        }
    }

    /**
     * Every instance built this way reads the config again, independently of the shared one.
     */
    public SessionState() {
        load();
    }

    public static final class Companion {
        public Companion() {
        }

        public final SessionState get() {
            return SessionState.get();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final SessionState get() {
        return SHARED;
    }

    public final boolean isEnabled() {
        // Any other value, such as 0 or 2, means disabled.
        return this.enable == 1;
    }

    /**
     * When bit 2 of the mask is set, `cleared` is forced to false before `update` is called.
     */
    public static void update$default(SessionState sessionState, JSONObject config, boolean cleared, int defaultsMask, Object handler) {
        if ((defaultsMask & 2) != 0) {
            cleared = false;
        }
        sessionState.update(config, cleared);
    }

    /**
     * `enable` is always overwritten, to 0 if the key is absent, while the trigger list is
     * replaced only when a "trigger" array exists, so a config without one keeps the earlier list.
     */
    public final void update(JSONObject config, boolean cleared) {
        this.enable = config.optInt("enable");
        JSONArray jsonArray = config.optJSONArray("trigger");
        if (jsonArray != null) {
            this.triggers.put("trigger", toIntList(jsonArray));
        }
    }

    // Reads the downloaded config; falls back to the bundled asset when no triggers were loaded.
    public final void load() {
        try {
            Context context = CameraApp.Companion.get();
            // A null stream skips straight to the asset check below.
            InputStream stream = CloudStorageFacade.INSTANCE.open("app_market_score_config.json");
            if (stream != null) {
                try {
                    String jsonString = readStream(stream);
                    // Mask 2 sets `cleared` to false, so this equals `update(config, false)`.
                    update$default(this, new JSONObject(jsonString), false, 2, (Object) null);
                } catch (Exception e) {
                    // a broken downloaded config leaves the triggers empty, so the asset below is used
                } catch (Throwable th) {
                    // Non-Exception throwables close the stream and propagate to the outer catch,
                    // which rethrows them unchanged.
                    stream.close();
                    throw th;
                }
                stream.close();
            }
            try {
                // Also taken when the download had an empty "trigger" array. Example: a download
                // with enable=1 and trigger=[] leads to the asset being read, and its "enable"
                // value replaces the 1.
                if (getTriggers().isEmpty()) {
                    String assetJson = readAsset("app_market_score_config.json", context);
                    // Any failure to read or parse the asset is swallowed, leaving whatever state
                    // the download produced.
                    update(new JSONObject(assetJson), true);
                }
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Lines are joined with no separator, which is harmless for JSON. Bytes are decoded with the
     * platform default charset, and closing the stream is left to the caller.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        Reader reader = new InputStreamReader(inputStream);
        BufferedReader in = new BufferedReader(reader);
        while (true) {
            String line = in.readLine();
            if (line != null) {
                sb.append(line);
            } else {
                String text = sb.toString();
                return text;
            }
        }
    }

    /**
     * If an IOException occurs, the lines read so far are returned, possibly none.
     */
    public final String readAsset(String fileName, Context context) {
        String receiveString;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            while (true) {
                receiveString = reader.readLine();
                if (receiveString == null) {
                    break;
                }
                stringBuilder.append(receiveString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        receiveString = stringBuilder.toString();
        return receiveString;
    }

    public final List<Integer> getTriggers() {
        List<Integer> list = this.triggers.get("trigger");
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * `optInt` turns entries that are not numbers into 0, so [3, "x", 5] becomes [3, 0, 5].
     */
    public final List<Integer> toIntList(JSONArray $this$toIntList) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        int length = $this$toIntList.length();
        for (int i = 0; i < length; i++) {
            arrayList.add(Integer.valueOf($this$toIntList.optInt(i)));
        }
        return arrayList;
    }

    public SessionState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    // Rethrows checked exceptions (such as a failed close) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as-is; the
        // `RuntimeException` return type only lets callers write `throw sneakyThrow(th)`.
        throw (T) thrown;
    }
}
