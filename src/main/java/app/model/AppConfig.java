/*
 * Holds one immutable configuration record built from a JSON object plus values looked up from its
 * label. fromJson reads two longs, two strings and an int under decoded keys. It then derives a
 * key from the label through MappingCache, a URL from that key, and an AdStyle from the label
 * through MediaItem2, and builds an instance only when every step yields a value. Since all fields
 * are final, clone gives a second object sharing the same field references, which Session relies
 * on when it copies its entry list.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.core.data.ads.AdStyle;
import app.ads.tracking.MappingCache;
import app.util.JsonUtils;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(value = {RestrictTo.Scope.LIBRARY_GROUP})
public class AppConfig implements Cloneable{
    @NonNull
    public final AdStyle style;
    @NonNull
    public final String key;
    @NonNull
    public final String url;
    @NonNull
    public final String name;
    @NonNull
    public final String label;
    @NonNull
    public final Integer level;
    @NonNull
    public final Long startValue;

    @NonNull
    public final Long endValue;

    // The decoded value is not kept.
    static {
        StringDecoder.decode("");
    }

    // The parameter order differs from the field order: start, end, name, label, level, url, key,
    // style. fromJson passes its values in exactly this order, so swapping two String parameters
    // would still compile but would store values in the wrong fields.
    public AppConfig(@NonNull Long startValue, @NonNull Long endValue, @NonNull String name, @NonNull String label, @NonNull Integer level, @NonNull String url, @NonNull String key, @NonNull AdStyle style){
        this.startValue = startValue;
        this.endValue = endValue;
        this.name = name;
        this.label = label;
        this.level = level;
        this.url = url;
        this.key = key;
        this.style = style;
    }

    // Never returns null: a null object or any missing field gives absent, and each failed check
    // returns at once without reading the later keys.
    @NonNull
    public static Optional<AppConfig> fromJson(@Nullable JSONObject jsonObject){
        if (jsonObject == null){
            return Optional.absent();
        }
        Optional<Long> startOptional = JsonUtils.optLong(jsonObject, StringDecoder.decode(""));
        if (startOptional.isPresent()){
            Long startValue = startOptional.get();
            Optional<Long> endOptional = JsonUtils.optLong(jsonObject, StringDecoder.decode(""));
            if (endOptional.isPresent()){
                Long endValue = endOptional.get();
                Optional<String> nameOptional = JsonUtils.optString(jsonObject, StringDecoder.decode(""));
                if (nameOptional.isPresent()){
                    String name = nameOptional.get();
                    Optional<String> labelOptional = JsonUtils.optString(jsonObject, StringDecoder.decode(""));
                    if (labelOptional.isPresent()){
                        String label = labelOptional.get();
                        Optional<Integer> levelOptional = JsonUtils.optInt(jsonObject, StringDecoder.decode(""));
                        if (levelOptional.isPresent()){
                            Integer level = levelOptional.get();
                            // The key and URL are not read from the JSON; MappingCache supplies
                            // the key from the label and then the URL from that key, and a null or
                            // empty result from either rejects the whole record.
                            String key = MappingCache.toKey(label);
                            if (Strings.isNullOrEmpty(key)){
                                return Optional.absent();
                            }
                            String url = MappingCache.toUrl(key);
                            if (Strings.isNullOrEmpty(url)){
                                return Optional.absent();
                            }
                            // The style is looked up from the label, not from the URL; if
                            // MediaItem2.fromUrl finds none, the record is dropped even though
                            // every JSON field was present.
                            Optional<AdStyle> styleOptional = MediaItem2.fromUrl(label);
                            if (styleOptional.isPresent()){
                                AdStyle style = styleOptional.get();
                                return Optional.of(new AppConfig(startValue, endValue, name, label, level, url, key, style));
                            }
                            return Optional.absent();
                        }
                        return Optional.absent();
                    }
                    return Optional.absent();
                }
                return Optional.absent();
            }
            return Optional.absent();
        }
        return Optional.absent();
    }

    // Object.clone copies field by field, so the clone shares the same String, Long, Integer and
    // AdStyle objects, which is enough because none can be reassigned; the class implements
    // Cloneable, so this call does not throw.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // Lists all eight fields through Guava's ToStringHelper in constructor order; Session.describe
    // prints each entry through this method, one per line.
    @Override
    @NonNull
    public String toString(){
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add(StringDecoder.decode(""), this.startValue);
        toStringHelper.add(StringDecoder.decode(""), this.endValue);
        toStringHelper.add(StringDecoder.decode(""), this.name);
        toStringHelper.add(StringDecoder.decode(""), this.label);
        toStringHelper.add(StringDecoder.decode(""), this.level);
        toStringHelper.add(StringDecoder.decode(""), this.url);
        toStringHelper.add(StringDecoder.decode(""), this.key);
        toStringHelper.add(StringDecoder.decode(""), this.style);
        return toStringHelper.toString();
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @NonNull
    public Long getStartValue() {
        return this.startValue;
    }

    @NonNull
    public Long getEndValue() {
        return this.endValue;
    }

    // Wraps the name between two decoded strings, building the text fresh on every call rather
    // than storing it.
    @NonNull
    public String getTag() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        builder.append(this.name);
        builder.append(StringDecoder.decode(""));
        return builder.toString();
    }

    @NonNull
    public Integer getLevel() {
        return this.level;
    }

    @NonNull
    public AdStyle getStyle() {
        return this.style;
    }

    @NonNull
    public String getLabel() {
        return this.label;
    }

    @NonNull
    public String getKey() {
        return this.key;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }
}
