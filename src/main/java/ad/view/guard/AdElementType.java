package ad.view.guard;

/**
 * The parts of a native ad's layout that the cloud settings may make clickable (written from its
 * callers: the JD adapter checks AppConfig's element setting for them, AppConfig takes KEY as the
 * default of its ad key). The names are the project's own: the real ones are not in the code.
 */
public final class AdElementType {
    public static final String AD_VIEW = "ad_view";
    public static final String BANNER = "banner";
    public static final String CALL_TO_ACTION = "call_to_action";
    public static final String CLICK_VIEW = "click_view";
    public static final String CTA = "cta";
    public static final String DESC = "desc";
    public static final String DESCRIPTION = "description";
    public static final String ICON = "icon";
    public static final String IMAGE = "image";
    public static final String MAIN = "main";
    public static final String MEDIA = "media";
    public static final String TITLE = "title";
    /** The default ad key: the call-to-action. */
    public static final String KEY = CTA;

    private AdElementType() {
    }
}
