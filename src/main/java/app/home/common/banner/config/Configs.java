package app.home.common.banner.config;

/** The home banners' settings (sugar.BannerLayout). */
public final class Configs {
    private Configs() {
    }

    /** How long each banner shows before the next one turns in: the banner library's own three seconds. */
    public static int getBannerLoopSeconds() {
        return 3;
    }
}
