/*
 * Builds share messages from locale-specific text plus a link chosen by page name. The single
 * instance loads camera_share_msg.json from CloudStorageFacade when it is constructed. parseConfig
 * copies the per-page URLs into fields and the text object into pages, and assetChanged reloads
 * when that asset changes. buildShareMessage joins the results of getLocalizedText and
 * getUrlForPage.
 */
package app.config8;

import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;

import app.camera.util.LocaleHelper;

public class ShareUrlConfig {
    public static volatile ShareUrlConfig instance;
    public String cutoutUrl;
    public String screenshotUrl;
    public String faceswapUrl;
    public String cameraUrl;
    public String editUrl;
    public String albumUrl;
    /**
     * Share text keyed by lowercased locale string or language code, such as zh_cn or en, and
     * refilled on each successful parse.
     */
    public Map<String, String> pages = new HashMap<>();

    public static ShareUrlConfig getInstance() {
        if (instance == null) {
            synchronized (ShareUrlConfig.class) {
                if (instance == null) {
                    instance = new ShareUrlConfig();
                }
            }
        }
        return instance;
    }

    public ShareUrlConfig() {
        load();
    }

    /**
     * Tries the full locale, then the language, then English. For zh_CN that means zh_cn, then zh,
     * then en. The result is null, or an empty string, when even en is missing or empty.
     */
    public String getLocalizedText() {
        Locale locale = LocaleHelper.getLocale();
        String text = pages.get(locale.toString().toLowerCase());
        if (TextUtils.isEmpty(text)) {
            text = pages.get(locale.getLanguage().toLowerCase());
        }
        if (TextUtils.isEmpty(text)) {
            text = pages.get("en");
        }
        return text;
    }

    public final void parseConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        // Clearing first drops languages that are absent from the new config. optString gives an
        // empty string for any missing URL key, so each field is always overwritten.
        pages.clear();
        JSONObject text = config.optJSONObject("text");
        String url = config.optString("url");
        cutoutUrl = config.optString("cutout_url");
        String stickerUrl = config.optString("sticker_url");
        String statusUrl = config.optString("status_url");
        faceswapUrl = config.optString("faceswap_url");
        editUrl = config.optString("edit_url");
        cameraUrl = config.optString("camera_url");
        screenshotUrl = config.optString("screenshot_url");
        albumUrl = config.optString("album_url");
        if (text != null) {
            Iterator<String> keys = text.keys();
            while (keys.hasNext()) {
                String rawKey = keys.next();
                // Lowercasing matches the lookups in getLocalizedText. Keys that differ only in
                // case collapse into one, and the one iterated last wins.
                String key = rawKey.toLowerCase();
                String value = text.optString(rawKey);
                pages.put(key, value);
            }
        }
    }

    public String buildShareMessage(String pageName) {
        String localizedText = getLocalizedText();
        String pageUrl = getUrlForPage(pageName);
        // Both parts must be non-empty, so a missing text or URL yields null instead of half a
        // message.
        if (TextUtils.isEmpty(localizedText) || TextUtils.isEmpty(pageUrl)) {
            return null;
        }
        return localizedText + '\n' + pageUrl;
    }

    /**
     * Any failure to open, read or parse is swallowed. parseConfig runs only after the JSON
     * parses, so values from the previous load stay in place.
     */
    public final void load() {
        CameraApp.getGlobalContext();
        InputStream open = null;
        try {
            open = CloudStorageFacade.INSTANCE.open("camera_share_msg.json");

            String json = readStream(open);
            parseConfig(new JSONObject(json));
        } catch (Exception e) {
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * pageName must not be null, because a String switch throws NullPointerException on null.
     * Unknown names return null, and gallery_detail_page and photos_page share albumUrl.
     */
    public String getUrlForPage(String pageName) {
        switch (pageName) {
            case "cutout_edit_page": {
                return cutoutUrl;
            }
            case "edit_page": {
                return editUrl;
            }
            case "faceswap_edit_page": {
                return faceswapUrl;
            }
            case "photograph_page": {
                return cameraUrl;
            }
            case "gallery_detail_page":
            case "photos_page": {
                return albumUrl;
            }
            case "screen_shot_ui": {
                return screenshotUrl;
            }
        }
        return null;
    }

    public void assetChanged(String property) {
        if (TextUtils.isEmpty(property)) {
            return;
        }
        if (property.contains("camera_share_msg.json")) {
            load();
        }
    }

    /**
     * Line breaks are dropped while joining, which does no harm to JSON text.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }
}
