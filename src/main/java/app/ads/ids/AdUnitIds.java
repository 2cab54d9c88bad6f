/*
 * Named position id constants, each resolved once at class initialization by passing a fixed
 * action number to AdPositionUtil.getPositionId. A constant holds the matching id string, or an
 * empty string if that action has no case. The deprecated constants are private, so only the
 * public template, collage and result ids can be used outside the class.
 */
package app.ads.ids;

import ads.interstitial.loader.AdPositionUtil;

/**
 * 广告位 id
 */
public class AdUnitIds {

    @Deprecated
    private static final String LIBRARY_FEEDS_TOP = AdPositionUtil.getPositionId(36);

    @Deprecated
    private static final String LIBRARY_FEEDS = AdPositionUtil.getPositionId(37);

    public static final String TEMPLATE_FEEDS_TOP = AdPositionUtil.getPositionId(69);

    public static final String TEMPLATE_FEEDS = AdPositionUtil.getPositionId(70);

    @Deprecated
    private static final String DETAILS_FEEDS_TOP = AdPositionUtil.getPositionId(41);

    @Deprecated
    private static final String DETAILS_FEEDS = AdPositionUtil.getPositionId(42);

    public static final String COLLAGE_FEEDS_TOP = AdPositionUtil.getPositionId(43);

    public static final String COLLAGE_FEEDS = AdPositionUtil.getPositionId(44);

    public static final String RESULT_TOP = AdPositionUtil.getPositionId(60);

    public static final String RESULT_FEEDS = AdPositionUtil.getPositionId(61);

}
