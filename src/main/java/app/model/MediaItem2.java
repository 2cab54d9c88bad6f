package app.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.storage.cache.CollectionUtils;

import app.core.data.ads.AdStyle;

import app.link.route.deeplink.StringDecoder;

public class MediaItem2 implements Cloneable{
    @Nullable
    public Integer flag;
    public String originalUrl;
    public String fileName;
    public String host;
    public int index = -1;
    public String subtitle;
    public String description;
    public long fileSize;
    public int pageCount;
    public AdStyle type;
    public String category;
    public String remoteKey;
    public int startPage;
    public int width;
    public int priority;
    public String resolvedUrl;
    public String label;

    public void reserve(long j) {
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public String getCategory() {
        return this.category;
    }

    public String getLabel() {
        return this.label;
    }

    // Picks the style by the markers the URL contains
    @NonNull
    public static Optional<AdStyle> fromUrl(@Nullable String str) {
        AdStyle adStyle;
        if (Strings.isNullOrEmpty(str)) {
            return Optional.absent();
        }
        if (str.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.DEFAULT;
        } else if (str.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_1;
        } else if (str.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_2;
        } else if (str.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_3;
        } else if (str.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_4;
        } else if (!str.contains(StringDecoder.decode(""))) {
            return Optional.absent();
        } else {
            adStyle = AdStyle.STYLE_5;
        }
        return Optional.of(adStyle);
    }

    public void setOriginalUrl(String str) {
        this.originalUrl = str;
        this.fileName = extractLastSegment(str);
    }

    public void setHost(String str) {
        this.host = str;
    }

    // Reads description and style from the JSON; falls back to the URL for the style
    public void parseResponse(String str, String str2) {
        AdStyle adStyle;
        try {
            if (!CollectionUtils.isEmpty(str2)) {
                JSONObject jSONObject = new JSONObject(str2);
                String optString = jSONObject.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(optString)) {
                    optString = "";
                }
                this.description = optString;
                int optInt = jSONObject.optInt(StringDecoder.decode(""), -1);
                if (optInt == 0) {
                    adStyle = AdStyle.DEFAULT;
                } else if (optInt == 1) {
                    adStyle = AdStyle.STYLE_1;
                } else if (optInt == 2) {
                    adStyle = AdStyle.STYLE_3;
                } else if (optInt == 3) {
                    adStyle = AdStyle.STYLE_4;
                } else {
                    adStyle = optInt == 4 ? AdStyle.STYLE_2 : null;
                }
            } else {
                adStyle = null;
            }
            if (adStyle == null && !TextUtils.isEmpty(str)) {
                adStyle = (AdStyle) fromUrl(str).or(AdStyle.DEFAULT);
            }
            this.type = adStyle;
            if (adStyle != null) {
                this.host = adStyle.host;
            }
        } catch (Exception unused) {
        }
    }

    public int getStartPage() {
        int i = this.startPage;
        if (i > 0) {
            return i;
        }
        return 1;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public String getCategoryLabel() {
        return this.category;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public int getWidth() {
        return this.width;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getRemoteKey() {
        return this.remoteKey;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public AdStyle getType() {
        return this.type;
    }

    public void setStartPage(int i) {
        this.startPage = i;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getHost() {
        return this.host;
    }

    // Only 0 and 1 are accepted
    public void setFlag(@Nullable Integer num) {
        if (num != null && (num.intValue() == 1 || num.intValue() == 0)) {
            this.flag = num;
        }
    }

    @NonNull
    public Optional<Integer> getFlag() {
        return Optional.fromNullable(this.flag);
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    public int getIndex() {
        return this.index;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setResolvedUrl(String str) {
        this.resolvedUrl = str;
    }

    public final String extractLastSegment(String str) {
        try {
            String[] split = str.split(StringDecoder.decode(""));
            return split[split.length - 1];
        } catch (Exception unused) {
            return "";
        }
    }

    public String getDescription() {
        return this.description;
    }

    public void setFileSize(long j) {
        this.fileSize = j;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setRemoteKey(String str) {
        this.remoteKey = str;
    }

    public void setPageCount(int i) {
        this.pageCount = i;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public String getResolvedUrl() {
        return this.resolvedUrl;
    }
}
