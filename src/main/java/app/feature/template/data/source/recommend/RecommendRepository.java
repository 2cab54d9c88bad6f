package app.feature.template.data.source.recommend;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.common.base.util.http.HttpException;
import app.ui.base.Banner2;

/**
 * The recommended play list: fetched from the template server, kept for the next opening.
 * The server is the setting "server_url" of the preferences "recommend_play_list";
 * it answers GET ?page_size=N with {"data":[banner...]}, each in the promotions' form (Banner2's JSON).
 */
public final class RecommendRepository {
    public static final RecommendRepository INSTANCE = new RecommendRepository();
    public static final String PREFS = "recommend_play_list";
    public static final String KEY_SERVER = "server_url";

    private final List<Banner2> cache = new ArrayList<>();

    public synchronized List<Banner2> getCache(int pageSize) {
        return new ArrayList<>(cache.subList(0, Math.min(pageSize, cache.size())));
    }

    public List<Banner2> fetch(Context context, int pageSize) throws HttpException {
        String server = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVER, null);
        if (TextUtils.isEmpty(server)) throw new HttpException(0, "no template server set");
        List<Banner2> list;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "?page_size=" + pageSize).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new HttpException(code, connection.getResponseMessage());
            list = parse(readAll(connection.getInputStream()));
        } catch (HttpException e) {
            throw e;
        } catch (IOException | JSONException e) {
            throw new HttpException(0, e.toString());
        }
        synchronized (this) {
            cache.clear();
            cache.addAll(list);
        }
        return list;
    }

    public static List<Banner2> parse(String body) throws JSONException {
        JSONArray data = new JSONObject(body).getJSONArray("data");
        List<Banner2> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            list.add(new Banner2(data.getJSONObject(i)));
        }
        return list;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
