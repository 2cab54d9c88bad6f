/*
 * Holds the fields of one media or ad item and works out its AdStyle and host. The style comes
 * from a JSON response through parseResponse, or from markers in a URL through fromUrl when the
 * JSON gives no known code. Once parseResponse picks a style, it also replaces host with that
 * style's host. setOriginalUrl keeps fileName in step with the URL. setFlag accepts only a small
 * set of values, and getFlag and getStartPage return safe defaults when nothing valid has been
 * set.
 */
package app.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.core.data.ads.AdStyle;

import app.link.route.deeplink.StringDecoder;

public class MediaItem2 implements Cloneable{
    @Nullable
    public Integer flag;
    public String originalUrl;
    public String fileName;
    public String host;
    /**
     * Starts at -1 and keeps that value until setIndex is called.
     */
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

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getCategory() {
        return this.category;
    }

    public String getLabel() {
        return this.label;
    }

    // Picks the style by the markers the URL contains
    @NonNull
    public static Optional<AdStyle> fromUrl(@Nullable String url) {
        AdStyle adStyle;
        // A null or empty URL gives absent before any marker is checked.
        if (Strings.isNullOrEmpty(url)) {
            return Optional.absent();
        }
        // The checks run in order and the first marker found wins, so a URL holding several
        // markers gets the earliest style in this chain.
        if (url.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.DEFAULT;
        } else if (url.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_1;
        } else if (url.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_2;
        } else if (url.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_3;
        } else if (url.contains(StringDecoder.decode(""))) {
            adStyle = AdStyle.STYLE_4;
        } else if (!url.contains(StringDecoder.decode(""))) {
            return Optional.absent();
        } else {
            adStyle = AdStyle.STYLE_5;
        }
        return Optional.of(adStyle);
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
        // fileName is always derived from the URL and updated with it, so it never goes stale
        // after a change of URL.
        this.fileName = extractLastSegment(originalUrl);
    }

    public void setHost(String host) {
        this.host = host;
    }

    // Reads description and style from the JSON; falls back to the URL for the style
    public void parseResponse(String url, String response) {
        AdStyle adStyle;
        try {
            // With an empty response, description keeps its old value and the style falls back to
            // the URL.
            if (!TextUtils.isEmpty(response)) {
                // Malformed JSON throws here, before any field is assigned, so the catch below
                // leaves the item unchanged.
                JSONObject json = new JSONObject(response);
                String description = json.optString(StringDecoder.decode(""));
                // A missing key gives a non-null description, so getDescription never returns null
                // after a successful parse.
                if (TextUtils.isEmpty(description)) {
                    description = "";
                }
                this.description = description;
                // optInt yields -1 when the key is missing or not numeric, and -1 falls through to
                // a null style.
                int styleCode = json.optInt(StringDecoder.decode(""), -1);
                if (styleCode == 0) {
                    adStyle = AdStyle.DEFAULT;
                } else if (styleCode == 1) {
                    adStyle = AdStyle.STYLE_1;
                } else if (styleCode == 2) {
                    adStyle = AdStyle.STYLE_3;
                } else if (styleCode == 3) {
                    adStyle = AdStyle.STYLE_4;
                } else {
                    adStyle = styleCode == 4 ? AdStyle.STYLE_2 : null;
                }
            } else {
                adStyle = null;
            }
            // The URL is used only when no code matched. A URL without any marker still yields
            // DEFAULT, but an empty URL leaves the style null and type is set to null.
            if (adStyle == null && !TextUtils.isEmpty(url)) {
                adStyle = fromUrl(url).or(AdStyle.DEFAULT);
            }
            this.type = adStyle;
            // The host is overwritten only when a style was found. Otherwise any earlier host is
            // kept.
            if (adStyle != null) {
                this.host = adStyle.host;
            }
        } catch (Exception unused) {
        }
    }

    public int getStartPage() {
        int startPage = this.startPage;
        // Zero or negative values read as page 1, so an item that never had setStartPage called
        // returns 1.
        if (startPage > 0) {
            return startPage;
        }
        return 1;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCategoryLabel() {
        return this.category;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public void setLabel(String label) {
        this.label = label;
    }

    public AdStyle getType() {
        return this.type;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getHost() {
        return this.host;
    }

    // Only 0 and 1 are accepted
    public void setFlag(@Nullable Integer flag) {
        // Null or any other number is ignored and the earlier value is kept, so once the flag is
        // set it cannot be cleared.
        if (flag != null && (flag.intValue() == 1 || flag.intValue() == 0)) {
            this.flag = flag;
        }
    }

    @NonNull
    public Optional<Integer> getFlag() {
        // Absent until setFlag has accepted a value.
        return Optional.fromNullable(this.flag);
    }

    public void setWidth(int width) {
        this.width = width;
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

    public void setResolvedUrl(String resolvedUrl) {
        this.resolvedUrl = resolvedUrl;
    }

    public final String extractLastSegment(String path) {
        try {
            // A null path throws here and gives an empty result through the catch. A path made
            // only of separators splits to an empty array, so the index fails and the result is
            // also empty.
            String[] segments = path.split(StringDecoder.decode(""));
            return segments[segments.length - 1];
        } catch (Exception unused) {
            return "";
        }
    }

    public String getDescription() {
        return this.description;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public String getResolvedUrl() {
        return this.resolvedUrl;
    }
}
