/*
 * Picks a style object by name. Every listed age-related name yields a new AgeOptionSelector,
 * while null or any other name yields a Callback2.
 */
package app.ads.loader;

import app.ads.core.module.loader.Callback2;

public final class StyleFactoryKt {
    public static final AuthCacheRequest createStyle(String name) {
        // The null check must come first, because switching on a null String throws
        // NullPointerException.
        if (name != null) {
            switch (name) {
                case "age_set":
                case "grow_old":
                    return new AgeOptionSelector();
                case "younger":
                case "younger_fusion":
                case "younger_fusion_v3":
                    return new AgeOptionSelector();
                case "old_fusion":
                case "old_fusion_v3":
                    return new AgeOptionSelector();
            }
        }
        return new Callback2();
    }
}
