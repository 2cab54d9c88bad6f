/*
 * Parses JSON text into Session objects. parseSessions walks the keys of the top-level object,
 * filters them with an optional predicate and passes each object to parseSession. parseSession
 * fills the session's metadata, records any error entry, groups parsed items into batches and
 * attaches transaction entries. parseMediaItem builds each item and drops the ones it cannot use.
 * All methods are static and share no mutable state; parseSession reads the clock once and passes
 * that time to every item it parses.
 */
package app.ad.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.tracking.MappingCache;
import app.model.ItemBatch;
import app.model.MediaItem2;
import app.model.Session;
import app.model.Transaction;
import app.settings.RemoteConfig;
import app.util.JsonUtils;

import app.util.core.ContextHolder;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AppConfig {

    static {
        // Decoded once when the class loads; the result is not kept.
        StringDecoder.decode("");
    }

    /**
     * The key (sessionJson1) becomes the session id and each item's session key. Null is returned
     * when the key is empty or the object is null.
     */
    public static Session parseSession(String sessionJson1, JSONObject sessionJson, String sourceUrl, String eTag) {
        if (TextUtils.isEmpty(sessionJson1) || sessionJson == null) {
            return null;
        }
        String sessionJson2 = sessionJson.optString(StringDecoder.decode(""));
        String sessionJson3 = sessionJson.optString(StringDecoder.decode(""));
        // The time is taken once, so the session and all of its items carry the same cache time.
        long cachedAt = System.currentTimeMillis();
        Session session = new Session(sessionJson1);
        session.setCachedAt(cachedAt);
        session.setSourceUrl(sourceUrl);
        session.setSourceName(eTag);
        // The JSON value is in seconds and is stored in milliseconds, for example 60 becomes
        // 60000. A missing key gives 0.
        session.setExpiresAt(1000 * sessionJson.optLong(StringDecoder.decode("")));
        // When an error code is present, it is stored on the session. Only one specific code lets
        // parsing go on to the batches; any other code returns the session at once, with no
        // groups.
        if (!TextUtils.isEmpty(sessionJson2)) {
            session.error = new ContentItem(sessionJson2, sessionJson3);
            if (!sessionJson2.equals(StringDecoder.decode(""))) return session;
        }
        JSONArray jBatches = sessionJson.optJSONArray(StringDecoder.decode(""));
        // A missing or empty batch array replaces any earlier error with a single-code error. The
        // session is still returned, not null.
        if (jBatches == null || jBatches.length() == 0) {
            session.error = new ContentItem(StringDecoder.decode(""));
            return session;
        }
        for (int i = 0; i < jBatches.length(); i++) {
            // A fresh list is made for each batch, so every addGroup call receives exactly one
            // batch for its groupId.
            List<ItemBatch> batches = new ArrayList<>();
            JSONObject jb = jBatches.optJSONObject(i);
            // optInt gives 0 for a missing or non-numeric key, so such batches get group 0 and
            // index 0.
            int groupId = jb.optInt(StringDecoder.decode(""));
            int index = jb.optInt(StringDecoder.decode(""));
            JSONArray jItems = jb.optJSONArray(StringDecoder.decode(""));
            if (jItems == null || jItems.length() == 0) continue;
            List<MediaItem2> items = new ArrayList<>();
            for (int j = 0; j < jItems.length(); j++) {
                // Items that fail any check in parseMediaItem come back as null and are skipped.
                // Each item inherits the batch's groupId and index.
                MediaItem2 item = parseMediaItem(jItems.optJSONObject(j), cachedAt, groupId, index, sessionJson1);
                if (item != null) {
                    items.add(item);
                }
            }
            ItemBatch batch = null;
            if (!items.isEmpty()) {
                batch = new ItemBatch(groupId, index);
                batch.setItems(items);
            }
            // A batch with no surviving items is never added, so no empty groups reach the
            // session.
            if (batch == null) continue;
            batches.add(batch);
            session.addGroup(batches, groupId);
        }
        // When the array is absent, orNull passes null to setEntries, not an empty list. Elements
        // for which Transaction.fromJson returns absent are dropped.
        session.setEntries(JsonUtils.getArray(sessionJson, StringDecoder.decode(""))
                .transform(data -> {
                    List<Transaction> items = Lists.newArrayList();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.optJSONObject(i);
                        Optional<Transaction> item = Transaction.fromJson(obj);
                        if (item.isPresent()) {
                            items.add(item.get());
                        }
                    }
                    return items;
                }).orNull());
        String provider = sessionJson.optString(StringDecoder.decode(""));
        String providerName = sessionJson.optString(StringDecoder.decode(""));
        // optString gives an empty string for missing keys, so title and description are never
        // null.
        session.setTitle(provider);
        session.setDescription(providerName);
        return session;
    }

    /**
     * Returns null when the object is null, the referer is empty, remote config rejects the
     * referer, the url is empty or the url does not resolve to a file name.
     */
    public static MediaItem2 parseMediaItem(JSONObject obj, long cachedAt, int groupId, int index, String sessionId) {
        if (obj == null) {
            return null;
        }
        String referer = obj.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(referer)) {
            return null;
        }
        // The referer filter applies only while remote config is enabled; when it is disabled,
        // every non-empty referer passes.
        if (RemoteConfig.get(ContextHolder.getContext()).isEnabled() &&
                !RemoteConfig.get(ContextHolder.getContext()).isFeatureEnabled(referer)) {
            return null;
        }
        MediaItem2 item = new MediaItem2();
        String cat = obj.optString(StringDecoder.decode(""));
        String url = obj.optString(StringDecoder.decode(""));
        obj.optString(StringDecoder.decode(""));
        String stWidth = obj.optString(StringDecoder.decode(""));
        String stHeight = obj.optString(StringDecoder.decode(""));
        // The flag defaults to -1 when the key is missing.
        int flag = obj.optInt(StringDecoder.decode(""), -1);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String file = "";
        if (!TextUtils.isEmpty(url)) {
            file = MappingCache.resolve(url);
        }
        // Items are kept only when MappingCache can map their url to a non-empty file name.
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        item.setFileName(file);
        // A width or height that is missing or not numeric stays 0. For example, "abc" or "" makes
        // parseInt throw, and the value stays 0.
        int width = 0, height = 0;
        try {
            width = Integer.parseInt(stWidth);
        } catch (Exception ignored) {
        }
        try {
            height = Integer.parseInt(stHeight);
        } catch (Exception ignored) {
        }
        item.setCategoryLabel(cat);
        // The timestamp is read in seconds and stored in milliseconds.
        item.setTimestamp(obj.optLong(StringDecoder.decode("")) * 1000);
        item.setCacheTime(cachedAt);
        item.setGroupId(groupId);
        item.setIndex(index);
        item.setWidth(width);
        item.setHeight(height);
        item.setGroupIndex(groupId);
        item.setUrl(url);
        item.setSessionKey(sessionId);
        // The file is non-empty here because of the check above, so the category always comes from
        // MappingCache.parse.
        item.setCategory(!TextUtils.isEmpty(file)
                ? MappingCache.parse(file)
                : "");
        // The referer value is placed between two fixed decoded pieces. The same string is then
        // passed to setUrls together with the media url.
        String refererUrl = StringDecoder.decode("") + referer + StringDecoder.decode("");
        item.setReferer(refererUrl);
        item.setUrls(url, refererUrl);
        item.setFlag(flag);
        return item;
    }

    /**
     * Returns absent when the data is null or empty, is not valid JSON, or yields no session. A
     * null predicate accepts every key. The map is created only when the first session parses,
     * which is why the result is absent rather than an empty map.
     */
    @NonNull
    public static Optional<Map<String, Session>> parseSessions(@Nullable String data, @Nullable String sourceUrl, @Nullable String eTag, @Nullable Predicate<String> predicate) {
        if (Strings.isNullOrEmpty(data)) {
            return Optional.absent();
        }
        Map<String, Session> ret = null;
        try {
            JSONObject jSessions = new JSONObject(data);
            Iterator<String> iterator = jSessions.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (predicate != null) {
                    if (!predicate.apply(key)) continue;
                }
                JSONObject obj = jSessions.optJSONObject(key);
                // Keys whose value is not a JSON object are skipped.
                if (obj == null) continue;
                Session session = parseSession(key, obj, sourceUrl, eTag);
                if (session == null) continue;
                if (ret == null) {
                    ret = Maps.newHashMap();
                }
                if (ret.containsKey(key)) {
                    // Already contains key
                }
                ret.put(key, session);
            }
        } catch (Exception e) {
            // A parse error ends the loop; sessions parsed so far are kept
        }
        return Optional.fromNullable(ret);
    }
}
