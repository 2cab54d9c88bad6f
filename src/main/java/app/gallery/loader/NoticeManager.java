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
    public static final NoticeManager instance = InstanceHolder.INSTANCE.getInstance();
    public final HashMap<String, List<NoticeItem>> inBackgroundNotices = new HashMap<>();
    public final HashMap<String, List<NoticeItem>> newPhotoNotices = new HashMap<>();

    public static final class NoticeItem {
        public NoticeItem(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "des");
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

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
        return sb2;
    }

    public final String readAssetFile(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(str)));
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
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "stringBuilder.toString()");
        return sb2;
    }

    public final List<NoticeItem> getNewPhotoNotices() {
        List<NoticeItem> list = this.newPhotoNotices.get("newphoto_notices");
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final List<NoticeItem> getInBackgroundNotices() {
        List<NoticeItem> list = this.inBackgroundNotices.get("inbackground_notices");
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final List<NoticeItem> parseNoticeArray(JSONArray jSONArray) {
        ArrayList<NoticeItem> arrayList = new ArrayList<>();
        int length = jSONArray.length();
        if (length > 0) {
            int i = 0;
            do {
                int next = i + 1;
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("title");
                    Intrinsics.checkNotNullExpressionValue(optString, "item.optString(\"title\")");
                    String optString2 = optJSONObject.optString("des");
                    Intrinsics.checkNotNullExpressionValue(optString2, "item.optString(\"des\")");
                    arrayList.add(new NoticeItem(optString, optString2));
                }
                i = next;
            } while (i < length);
        }
        return arrayList;
    }

    public final void loadNotices(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("newphoto_notices");
        if (optJSONArray != null) {
            this.newPhotoNotices.put("newphoto_notices", parseNoticeArray(optJSONArray));
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("inbackground_notices");
        if (optJSONArray2 != null) {
            this.inBackgroundNotices.put("inbackground_notices", parseNoticeArray(optJSONArray2));
        }
    }

    public final void loadPushMessageConfig() {
        try {
            CloudStorageFacade instance2 = CloudStorageFacade.instance;
            Context globalContext = CameraApp.Companion.getGlobalContext();
            InputStream openStream = instance2.openStream("push_message_config.json");
            if (openStream != null) {
                try {
                    loadNotices(new JSONObject(readStream(openStream)));
                } catch (Exception unused) {
                } catch (Throwable th) {
                    openStream.close();
                    throw th;
                }
                openStream.close();
            }
            // Fall back to the bundled asset when either notice list is still empty.
            try {
                if (getNewPhotoNotices().isEmpty() || getInBackgroundNotices().isEmpty()) {
                    loadNotices(new JSONObject(readAssetFile("push_message_config.json", globalContext)));
                }
            } catch (Exception unused2) {
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
