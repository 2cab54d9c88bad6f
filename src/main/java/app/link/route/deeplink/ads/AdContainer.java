package app.link.route.deeplink.ads;

/** The ad key and page tag a cutout-edit link opens CutoutEditActivity with. */
public final class AdContainer {
    public static final AdContainer INSTANCE = new AdContainer();

    public String adKey;
    public String fragmentTag;

    private AdContainer() {
    }

    public String getAdKey() {
        return adKey;
    }

    public String createFragment() {
        return fragmentTag;
    }
}
