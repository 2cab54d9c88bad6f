/*
 * Loads two notice lists from "push_message_config.json", first from cloud storage and then, if
 * either list is still empty, from the bundled asset of the same name. One instance is shared: it
 * is created by InstanceHolder and returned by the static field, the static getInstance and the
 * Companion alike. The getters return empty lists until loadPushMessageConfig has stored
 * something. Each list lives in its own map under one fixed key that matches its JSON key.
 */
package app.gallery.loader;

import android.content.Context;
import android.content.res.AssetManager;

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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.cloud.config.CloudStorageFacade;

public final class NoticeManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Taken from InstanceHolder during class initialisation, so every access path returns this one
     * object.
     */
    public static final NoticeManager instance = InstanceHolder.INSTANCE.getInstance();
    /**
     * Only ever holds the key "inbackground_notices"; newPhotoNotices likewise holds only
     * "newphoto_notices".
     */
    public final HashMap<String, List<NoticeItem>> inBackgroundNotices = new HashMap<>();
    public final HashMap<String, List<NoticeItem>> newPhotoNotices = new HashMap<>();

    /**
     * Checks that title and description are non-null but keeps neither, so only the number of
     * parsed items can be seen from outside.
     */
    public static final class NoticeItem {
        public NoticeItem(String title, String des) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(des, "des");
        }
    }

    public static final class InstanceHolder {

        public static final InstanceHolder INSTANCE = new InstanceHolder();

        public static final NoticeManager noticeManager = new NoticeManager(null);

        public final NoticeManager getInstance() {
            return noticeManager;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final NoticeManager getInstance() {
            return NoticeManager.getInstance();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public NoticeManager() {
    }

    public NoticeManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final NoticeManager getInstance() {
        return instance;
    }

    /**
     * Joins lines with no separator between them and leaves the stream open; the caller closes it.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
        return text;
    }

    /**
     * On IOException the trace is printed and whatever was read so far is returned. A missing
     * asset gives an empty string, which then fails JSON parsing in loadPushMessageConfig and is
     * swallowed there.
     */
    public final String readAssetFile(String fileName, Context context) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "stringBuilder.toString()");
        return text;
    }

    /**
     * Falls back to an empty list when loadNotices has never stored the key.
     */
    public final List<NoticeItem> getNewPhotoNotices() {
        List<NoticeItem> list = this.newPhotoNotices.get("newphoto_notices");
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final List<NoticeItem> getInBackgroundNotices() {
        List<NoticeItem> list = this.inBackgroundNotices.get("inbackground_notices");
        return list == null ? CollectionsKt.emptyList() : list;
    }

    /**
     * Entries that are not objects are skipped, and a missing "title" or "des" becomes an empty
     * string through optString. For example, [{"title":"A"}, 5] yields one item. The length check
     * keeps an empty array from entering the do-while.
     */
    public final List<NoticeItem> parseNoticeArray(JSONArray notices) {
        ArrayList<NoticeItem> items = new ArrayList<>();
        int length = notices.length();
        if (length > 0) {
            int i = 0;
            do {
                int next = i + 1;
                JSONObject item = notices.optJSONObject(i);
                if (item != null) {
                    String title = item.optString("title");
                    Intrinsics.checkNotNullExpressionValue(title, "item.optString(\"title\")");
                    String des = item.optString("des");
                    Intrinsics.checkNotNullExpressionValue(des, "item.optString(\"des\")");
                    items.add(new NoticeItem(title, des));
                }
                i = next;
            } while (i < length);
        }
        return items;
    }

    /**
     * A list is replaced only when its key is present as an array, so an absent key keeps the
     * earlier list. For example, if the cloud file has only newphoto_notices, the asset pass
     * overwrites that list too, provided the asset has it.
     */
    public final void loadNotices(JSONObject config) {
        JSONArray newPhotoArray = config.optJSONArray("newphoto_notices");
        if (newPhotoArray != null) {
            this.newPhotoNotices.put("newphoto_notices", parseNoticeArray(newPhotoArray));
        }
        JSONArray inBackgroundArray = config.optJSONArray("inbackground_notices");
        if (inBackgroundArray != null) {
            this.inBackgroundNotices.put("inbackground_notices", parseNoticeArray(inBackgroundArray));
        }
    }

    public final void loadPushMessageConfig() {
        try {
            CloudStorageFacade storage = CloudStorageFacade.instance;
            Context globalContext = CameraApp.Companion.getGlobalContext();
            InputStream stream = storage.openStream("push_message_config.json");
            // A null stream skips straight to the asset fallback.
            if (stream != null) {
                try {
                    loadNotices(new JSONObject(readStream(stream)));
                } catch (Exception unused) {
                } catch (Throwable th) {
                    // Any other throwable still closes the stream before it propagates.
                    stream.close();
                    throw th;
                }
                stream.close();
            }
            // Fall back to the bundled asset when either notice list is still empty.
            try {
                // Runs even after a successful cloud load when only one of the two lists was
                // filled; parse failures here are ignored.
                if (getNewPhotoNotices().isEmpty() || getInBackgroundNotices().isEmpty()) {
                    loadNotices(new JSONObject(readAssetFile("push_message_config.json", globalContext)));
                }
            } catch (Exception unused2) {
            }
        } catch (Throwable thrown) {
            // Anything that escapes, for example from openStream, is passed on unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown; the return type
        // lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
