/*
 * Immutable pair of a text and an integer code, passed to AdContainer for lookups; toString lists
 * both fields through Guava's ToStringHelper.
 */
package ads.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Label {
    @NonNull
    public final String text;
    @NonNull
    public final Integer code;

    public Label(@NonNull String text, @NonNull Integer code) {
        this.text = text;
        this.code = code;
    }

    @Override
    @NonNull
    public String toString() {
        MoreObjects.ToStringHelper helper =
                MoreObjects.toStringHelper(this);
        helper.add(StringDecoder.decode(""), this.text);
        helper.add(StringDecoder.decode(""), this.code);
        return helper.toString();
    }

    @NonNull
    public String getText() {
        return this.text;
    }

    @NonNull
    public Integer getCode() {
        return this.code;
    }
}
