package app.ads.loader;

public final class StyleFactoryKt {
    public static final AuthCacheRequest createStyle(String name) {
        if (name != null) {
            switch (name) {
                case "age_set":
                case "grow_old":
                    return new ConfigStore();
                case "younger":
                case "younger_fusion":
                case "younger_fusion_v3":
                    return new ConfigStore();
                case "old_fusion":
                case "old_fusion_v3":
                    return new ConfigStore();
            }
        }
        return new Callback2();
    }
}
