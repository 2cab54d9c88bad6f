/*
 * Builds a string map from a class's declared fields by creating an instance and reading each
 * field whose name contains the prefix. getInt then adds the prefix to the key before looking it
 * up. If loading throws an access or instantiation error, the constructor swallows it and the map
 * stays empty, so every lookup returns its default.
 */
package app.main.core.nativead.ui.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cloud.config.CloudStorageFacade;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReflectiveConfig {
    public final String prefix;
    public final Map<String, String> values = new HashMap<>();

    public ReflectiveConfig(Class<?> cls, @NonNull String prefix) {
        this.prefix = prefix;
        try {
            load(cls);
        } catch (IllegalAccessException | InstantiationException ignored) {
        }
    }

    @Nullable
    public final String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The map is keyed by full field names, so the prefix is added here. An empty or null key
        // returns null without a lookup.
        return values.get(prefix + key);
    }

    public int getInt(String key, int d) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return d;
        }
        // Only non-empty strings reach CloudStorageFacade.parseInt, which is given the same
        // default d.
        return CloudStorageFacade.parseInt(value, d);
    }

    public final void load(Class<?> cls) throws IllegalAccessException, InstantiationException {
        if (null == cls) {
            return;
        }
        values.clear();
        Object instance = cls.newInstance();
        Field[] fields = cls.getDeclaredFields();
        for (Field f : fields) {
            String name = f.getName();
            // contains rather than startsWith means a field with the prefix anywhere in its name
            // is loaded.
            if (!TextUtils.isEmpty(name) && name.contains(prefix)) {
                String value = (String) f.get(instance);
                values.put(name, value);
            }
        }
    }
}
