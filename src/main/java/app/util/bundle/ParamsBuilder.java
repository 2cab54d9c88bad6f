/*
 * Fluent builder that gathers optional text and number values and turns them into a Bundle for an
 * action with a fixed name and version. Each setter stores its argument and returns this so calls
 * can be chained, e.g. new ParamsBuilder().setTitle(t).setCount(3).build(), and the public fields
 * can also be assigned directly. buildBundle() reads the fields at call time and adds only the
 * values that are set.
 */
package app.util.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import app.link.route.deeplink.StringDecoder;

/**
 * Builder for an action whose values are passed as a {@link Bundle}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParamsBuilder extends ActionBuilder {
    /**
     * Every field starts null, which means unset; buildBundle() leaves null fields out of the
     * bundle.
     */
    @Nullable
    public String name;

    @Nullable
    public String title;
    @Nullable
    public String label;
    @Nullable
    public String hint;
    @Nullable
    public String footer;
    @Nullable
    public String subtitle;
    @Nullable
    public String summary;
    @Nullable
    public String description;
    @Nullable
    public Integer count;
    @Nullable
    public Integer priority;

    /**
     * Passing null clears a value set earlier, so it will be left out of the next bundle.
     */
    public ParamsBuilder setName(@Nullable String name) {
        this.name = name;
        return this;
    }

    public ParamsBuilder setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    public ParamsBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    public ParamsBuilder setHint(@Nullable String hint) {
        this.hint = hint;
        return this;
    }

    public ParamsBuilder setFooter(@Nullable String footer) {
        this.footer = footer;
        return this;
    }

    public ParamsBuilder setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ParamsBuilder setSummary(@Nullable String summary) {
        this.summary = summary;
        return this;
    }

    public ParamsBuilder setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    public ParamsBuilder setCount(@Nullable Integer count) {
        this.count = count;
        return this;
    }

    public ParamsBuilder setPriority(@Nullable Integer priority) {
        this.priority = priority;
        return this;
    }

    @NonNull
    @Override
    public String getActionName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getVersion() {
        // The version is a fixed constant, and it is the number BundleAction.perform() sends with
        // the bundle.
        return 67240565;
    }

    @NonNull
    @Override
    public Bundle buildBundle() {
        // A new Bundle is made on every call, so bundles from repeated builds never share entries.
        Bundle bundle = new Bundle();

        // Strings are added only when non-null and non-empty, so setTitle("") leaves the title out
        // just as if it had never been set.
        if (!Strings.isNullOrEmpty(name)) {
            bundle.putString(StringDecoder.decode(""), name);
        }
        if (!Strings.isNullOrEmpty(title)) {
            bundle.putString(StringDecoder.decode(""), title);
        }
        if (!Strings.isNullOrEmpty(label)) {
            bundle.putString(StringDecoder.decode(""), label);
        }
        if (!Strings.isNullOrEmpty(hint)) {
            bundle.putString(StringDecoder.decode(""), hint);
        }
        if (!Strings.isNullOrEmpty(footer)) {
            bundle.putString(StringDecoder.decode(""), footer);
        }
        if (!Strings.isNullOrEmpty(subtitle)) {
            bundle.putString(StringDecoder.decode(""), subtitle);
        }
        if (!Strings.isNullOrEmpty(summary)) {
            bundle.putString(StringDecoder.decode(""), summary);
        }
        if (!Strings.isNullOrEmpty(description)) {
            bundle.putString(StringDecoder.decode(""), description);
        }
        // Integers only need to be non-null, so setCount(0) still puts 0 into the bundle; putInt
        // receives the unboxed value.
        if (count != null) {
            bundle.putInt(StringDecoder.decode(""), count);
        }
        if (priority != null) {
            bundle.putInt(StringDecoder.decode(""), priority);
        }

        return bundle;
    }
}
