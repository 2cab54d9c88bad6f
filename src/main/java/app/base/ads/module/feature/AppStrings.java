package app.base.ads.module.feature;

/** The strings the ad code shows, by resource id. */
public final class AppStrings {
    /** Told once a full-screen ad covers a save that goes on behind it. */
    public static final int saving_background = cn.selvorix.R.string.ads_saving_background;

    private AppStrings() {
    }
}
