/*
 * Caches one served result for an app under a cache key: identifying strings, timestamps, nested
 * groups of ItemBatch, and AppConfig entries. The batch lists start as null and are created lazily
 * by addBatches or addBatch, while entries are set as a whole list. clone is shallow, so copy
 * follows it by rebuilding the batch and entry lists, which keeps the copy's lists and items apart
 * from the original's. isFresh checks the timestamps against the current time, and describe
 * renders the content as text.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics3.AppUtils;
import app.ad.util.ContentItem;
import app.ad.config.AdStrategyConfig;

import app.link.route.deeplink.StringDecoder;

public class Session implements Cloneable {
    public String appId;
    public long cachedAt;
    /**
     * The outer list holds groups, each group a list of batches; it stays null until a batch is
     * added, so readers of getBatches must handle null.
     */
    public List<List<ItemBatch>> batches = null;
    public ContentItem contentItem;
    @Nullable
    public List<AppConfig> entries;
    /**
     * isFresh adds this value to cachedAt, so it is a duration on the System.currentTimeMillis
     * clock rather than an absolute time.
     */
    public long expiresAt;
    public long lastUpdated;
    public String cacheKey;
    public String token;
    @Nullable
    public String refreshToken;
    @Nullable
    public String title;
    /** Where the session was last served from (hidden tag), and whether a kept one waits for a refresh. */
    public String source;
    public boolean refreshed;

    // The decoded values are not kept.
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Nullable
    public static List<List<ItemBatch>> copyBatches(@Nullable List<List<ItemBatch>> list) {
        if (list == null) {
            return null;
        }
        List<List<ItemBatch>> batches = new ArrayList<>();
        for (List<ItemBatch> itemBatches : list) {
            if (itemBatches == null) {
                continue;
            }
            List<ItemBatch> itemBatchList = new ArrayList<>();
            for (ItemBatch itemBatch : itemBatches) {
                if (itemBatch == null) {
                    continue;
                }
                itemBatchList.add(itemBatch.copy());
            }
            batches.add(itemBatchList);
        }
        return batches;
    }

    @Nullable
    public static List<AppConfig> copyEntries(@Nullable List<AppConfig> list) {
        if (list == null) {
            return null;
        }
        List<AppConfig> entries = new ArrayList<>();
        for (AppConfig entry : list) {
            if (entry == null) {
                continue;
            }
            try {
                entries.add((AppConfig) entry.clone());
            }catch (CloneNotSupportedException e){

            }
        }
        return entries;
    }

    /**
     * Only the cache key is set here; the lists stay null, timestamps zero and refreshed false
     * until the setters run.
     */
    public Session(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * This shallow copy shares batches, entries and contentItem with the original; use copy when
     * the lists must be independent.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public void setRefreshToken(@Nullable String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Appends the given groups by reference after any existing ones; a null argument changes
     * nothing.
     */
    public void addBatches(List<List<ItemBatch>> batcheList) {
        if (batcheList == null) {
            return;
        }
        if (this.batches == null) {
            this.batches = new ArrayList<>();
        }
        this.batches.addAll(batcheList);
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    // A non-positive value falls back to the configured expire time.
    public void setExpiresAt(long expiresAt) {
        if (expiresAt <= 0L) {
            this.expiresAt = AdStrategyConfig.getInstance(AppUtils.getContext()).getExpireTime();
        } else {
            this.expiresAt = expiresAt;
        }
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @NonNull
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(this.cacheKey);
        sb.append(StringDecoder.decode(""));
        sb.append(this.appId);
        sb.append(StringDecoder.decode(""));
        sb.append(this.token);
        sb.append(StringDecoder.decode(""));
        if (this.batches != null && !this.batches.isEmpty()) {
            for (int index = 0; index < this.batches.size(); index++) {
                List<ItemBatch> itemBatch = this.batches.get(index);
                for (int itemIndex = 0; itemIndex < itemBatch.size(); itemIndex++) {
                    List<MediaItem2> items = itemBatch.get(itemIndex).getItems();
                    sb.append(StringDecoder.decode(""));
                    if (items != null) {
                        // This is the 0-based group position, one less than the index addBatch
                        // takes for the same group.
                        sb.append(index);
                        sb.append(StringDecoder.decode(""));
                        for (MediaItem2 item : items) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(item.getHost());
                            sb.append(StringDecoder.decode(""));
                            sb.append(item.getOriginalUrl());
                            sb.append(StringDecoder.decode(""));
                            sb.append(item.getLabel());
                            sb.append(StringDecoder.decode(""));
                            sb.append(item.getPageCount());
                            sb.append(StringDecoder.decode(""));
                            sb.append(item.getIndex());
                            sb.append(StringDecoder.decode(""));
                        }
                        sb.append("\n");
                    }
                }
            }
        }
        for (AppConfig nextEntry : getEntries().or(Collections.emptyList())) {
            sb.append(nextEntry);
            sb.append("\n");
        }
        sb.append(StringDecoder.decode("")).append(this.title).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(this.refreshToken).append(StringDecoder.decode(""));
        return sb.toString();
    }

    public void setEntries(@Nullable List<AppConfig> entries) {
        this.entries = entries;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    @NonNull
    public Optional<List<AppConfig>> getEntries() {
        return Optional.fromNullable(this.entries);
    }

    @NonNull
    public Optional<String> getRefreshToken() {
        return Optional.fromNullable(this.refreshToken);
    }

    public long getCachedAt() {
        return this.cachedAt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @NonNull
    public Optional<String> getTitle() {
        return Optional.fromNullable(this.title);
    }

    @NonNull
    public Session copy() {
        try {
            Session session = (Session) clone();
            session.batches = copyBatches(this.batches);
            session.entries = copyEntries(this.entries);
            return session;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setCachedAt(long cachedAt) {
        this.cachedAt = cachedAt;
    }

    public String getToken() {
        return this.token;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public long getLastUpdated() {
        return this.lastUpdated;
    }

    // Appends to the batch group at the 1-based index if it exists, otherwise adds a new group.
    public void addBatch(List<ItemBatch> batch, int index) {
        if (batch == null) {
            return;
        }
        if (this.batches == null) {
            this.batches = new ArrayList<>();
        }
        if (this.batches.isEmpty() || this.batches.size() < index) {
            this.batches.add(batch);
            return;
        }
        List<ItemBatch> group = this.batches.get(index - 1);
        if (group != null && !group.isEmpty()) {
            group.addAll(batch);
        }
    }

    public List<List<ItemBatch>> getBatches() {
        return this.batches;
    }

    /**
     * Returns true while now is before cachedAt plus expiresAt, and also whenever cachedAt lies in
     * the future. Example: with cachedAt 1000 and expiresAt 500, it is true at now 1400 and false
     * from 1500 on.
     */
    public boolean isFresh() {
        long now = System.currentTimeMillis();
        return now < this.cachedAt || now < this.cachedAt + this.expiresAt;
    }
}
