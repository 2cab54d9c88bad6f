/*
 * Loads an age fusion configuration chosen by a function type. It reads a JSON file from
 * CloudStorageFacade and turns its "male" and "female" arrays into lists of Grade, kept in the
 * shared items map. load drives the flow: it picks the file name, readStream joins the stream into
 * one string, and parseConfig fills items through parseItems. getMaleItems and getFemaleItems only
 * see data after a successful load, and return an empty list before that or when a side is absent.
 */
package age.fusion;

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

public final class AgeFusionConfig {

    /**
     * Keyed only by "male" and "female". A key is written only when the loaded JSON holds that
     * array, so an earlier list survives a later load that lacks it.
     */
    public final HashMap<String, List<Grade>> items;

    public AgeFusionConfig() {
        items = new HashMap<>();
    }

    public final List<Grade> getMaleItems() {
        List<Grade> list = items.get("male");
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    public final List<Grade> getFemaleItems() {
        List<Grade> list = items.get("female");
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    public final String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(stream));

        String line;
        // Lines are appended without separators, so line breaks vanish, which leaves JSON content
        // intact; the reader uses the platform default charset.
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    public final void load(String funcType) {
        Intrinsics.checkNotNullParameter(funcType, "funcType");
        CameraApp.Companion.prepare();


        String fileName;
        switch (funcType) {
            case "younger_fusion":
            case "younger_fusion_v3":
                fileName = "age_fusion_younger_config.json";
                break;
            case "old_fusion":
            case "old_fusion_v3":
                fileName = "age_fusion_old_config.json";
                break;
            default:
                fileName = "";
        }

        // Any other function type ends here without opening a stream or changing items.
        if (fileName.length() == 0) {
            return;
        }

        InputStream stream = CloudStorageFacade.INSTANCE.openStream(fileName);
        try {
            if (stream != null) {
                String json = readStream(stream);
                // Read or parse failures are swallowed by the catch below and leave items as it
                // was, except that parseConfig may already have stored the male list before the
                // female array fails.
                parseConfig(new JSONObject(json));
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
            }
        }
    }

    public final List<Grade> parseItems(JSONArray jsonArray, boolean isMale) {
        List<Grade> grades = new ArrayList<>();
        int len = jsonArray.length();
        // The do-while runs only when the array is non-empty, so an empty array yields an empty
        // list.
        if (len > 0) {
            int i = 0;
            do {
                int index = i;
                i++;
                JSONObject item = jsonArray.optJSONObject(index);
                String id = item.optString("id");
                // optString gives an empty string for a missing key, so these null checks are only
                // a fallback; every Grade gets non-null fields, as its constructor demands.
                if (id == null) {
                    id = "";
                }
                String value = item.optString("value");
                if (value == null) {
                    value = "";
                }
                String title = item.optString("title");
                if (title == null) {
                    title = "";
                }
                String icon = item.optString("icon");
                if (icon == null) {
                    icon = "";
                }
                String desc = item.optString("desc");
                if (desc == null) {
                    desc = "";
                }
                grades.add(new Grade(id, value, title, icon, desc, isMale));
            } while (i < len);
        }
        return grades;
    }

    public final void parseConfig(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("male");
        if (jsonArray != null) {
            items.put("male", parseItems(jsonArray, true));
        }
        jsonArray = json.optJSONArray("female");
        if (jsonArray != null) {
            items.put("female", parseItems(jsonArray, false));
        }
    }

    // 关闭流失败时原样抛出IOException，方法签名不声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
