/*
 * Holds one promotion banner, decides whether it may be shown, and opens its link. The JSON
 * constructor fills the fields, and the no-arg constructor passes null to it. isValid combines an
 * operationType range check, a non-empty link, the publish window and the supportUgc flag. open
 * and getLinkType both branch on operationType: 0 goes to a web page, 1 to deep-link navigation, 2
 * to a market page and 5 to Instagram. The factory builds a fixed tutorial banner whose link and
 * type depend on CrossAppHelper.hasSelvorixApp.
 */
package app.ui.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;

import app.link.route.deeplink.CrossAppHelper;
import app.deeplink2.DeepLinkNavigator;
import cn.selvorix.R;
import org.lorvaria.ssplib.util.MarketUtil;
import app.lib.base.common.nav.WebNavigator;
import app.analytics3.AppUtils;

public final class Banner2 implements Serializable {
    /**
     * Every create() call builds a new banner and reads the description string from the app
     * context again.
     */
    public static final BannerFactory Companion = new BannerFactory(null);
    public String name;
    public String title;
    public String description;
    public String bannerUrl;
    public String icon;
    public Integer operationType;
    public String link;
    public Long publishStart;
    public Long publishEnd;
    public Integer bannerActivityId;
    /**
     * The JSON constructor always runs after this initializer and overwrites it, so the no-arg
     * constructor leaves ratio null rather than 1.0.
     */
    public Float ratio = Float.valueOf(1.0f);
    public boolean supportUgc;
    // the row kind of a list that shows banners (the play list's footer)
    public int itemType;
    public String bgColor;

    public static final class BannerFactory {
        public BannerFactory() {
        }

        public BannerFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Banner2 create() {
            Banner2 banner = new Banner2();
            banner.setTitle("Tutorial");
            // Type 0 makes open show the link as a web page, and type 1 routes it through
            // DeepLinkNavigator.
            if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.PICKU)) {
                banner.setLink("https://static.photoeditor.example/tutorial/tutorial.html");
                banner.setDescription(AppUtils.getContext().getString(R.string.home_banner_dec));
                banner.setOperationType(0);
            } else {
                banner.setLink("xapplink://photoeditor.example/gallery_page?EnableCameraIcon=true&EDIT_MODE=21");
                banner.setDescription(AppUtils.getContext().getString(R.string.home_banner_dec));
                banner.setOperationType(1);
            }
            banner.setButtonText("Check Now");
            banner.setSupportUgc(false);
            // This value matches the same #rrggbb pattern that the JSON constructor checks.
            banner.setColor("#000000");
            return banner;
        }
    }

    public Banner2() {
        this(null);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOperationType(Integer type) {
        this.operationType = type;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final boolean isSupportUgc() {
        return this.supportUgc;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final String getLink() {
        return this.link;
    }

    public final boolean isTypeZero() {
        Integer type = this.operationType;
        return type != null && type.intValue() == 0;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setButtonText(String buttonText) {
    }

    public final void setColor(String color) {
        this.bgColor = color;
    }

    /** The background colour the promotion's picture shows on (#rrggbb), or null. */
    public final String getBgColor() {
        return this.bgColor;
    }

    public final void setSupportUgc(boolean supportUgcValue) {
        this.supportUgc = supportUgcValue;
    }

    /**
     * Returns true when either bound is null, and that only happens without JSON. Otherwise it
     * needs start < end and start <= now <= end, with now in seconds. For example, start 100, end
     * 200 and now 150 gives true.
     */
    public final boolean isInPublishWindow() {
        Long start = this.publishStart;
        if (start != null && this.publishEnd != null) {
            // org.json's optLong gives 0 for a missing key, so JSON lacking both times yields 0
            // and 0 here, and the banner is rejected.
            if (start.longValue() >= this.publishEnd.longValue()) {
                return false;
            }
            // publish times are given in seconds
            if (this.publishStart.longValue() > System.currentTimeMillis() / 1000) {
                return false;
            }
            if (this.publishEnd.longValue() < System.currentTimeMillis() / 1000) {
                return false;
            }
        }
        return true;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isTypeOne() {
        Integer type = this.operationType;
        return type != null && type.intValue() == 1;
    }

    /** The JSON gives no background picture, so a banner view shows none. */
    public final String getBackgroundUrl() {
        return null;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Float getRatio() {
        return this.ratio;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getBannerActivityId() {
        return this.bannerActivityId;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final void setItemType(int type) {
        this.itemType = type;
    }

    public Banner2(JSONObject json) {
        // With a JSON object, optInt yields 0 for a missing key, so operationType becomes 0 rather
        // than null, and that banner is treated as a web page.
        this.bannerActivityId = json == null ? null : Integer.valueOf(json.optInt("bannerActivityId"));
        this.title = json == null ? null : json.optString("title");
        this.bannerUrl = json == null ? null : json.optString("bannerUrl");
        this.icon = json == null ? null : json.optString("icon");
        if (json != null) {
            json.optString("language");
        }
        this.description = json == null ? null : json.optString("des");
        this.operationType = json == null ? null : Integer.valueOf(json.optInt("operationType"));
        this.link = json == null ? null : json.optString("link");
        if (json != null) {
            json.optString("buttonText");
        }
        this.publishStart = json == null ? null : Long.valueOf(json.optLong("publishStart"));
        this.publishEnd = json == null ? null : Long.valueOf(json.optLong("publishEnd"));
        Integer supportUgcFlag = json == null ? null : Integer.valueOf(json.optInt("supportUGC"));
        // Only the value 2 sets the flag, and a missing key or 1 leaves it false.
        this.supportUgc = supportUgcFlag != null && supportUgcFlag.intValue() == 2;
        // optDouble yields NaN when "ratio" is missing, so ratio is null only when json is null.
        this.ratio = json != null ? Float.valueOf((float) json.optDouble("ratio")) : null;
        String color = json == null ? null : json.optString("color");
        // Only '#' followed by exactly six hex digits is kept; "#FFF" or "red" leave bgColor null.
        Boolean colorValid = color == null ? null : Boolean.valueOf(new Regex("^#[0-9a-fA-F]{6}$").matches(color));
        if (Intrinsics.areEqual(colorValid, Boolean.TRUE)) this.bgColor = color;
        String buttonColor = json == null ? null : json.optString("buttonColor");
        Boolean buttonColorValid = buttonColor != null ? Boolean.valueOf(new Regex("^#[0-9a-fA-F]{6}$").matches(buttonColor)) : null;
        Intrinsics.areEqual(buttonColorValid, Boolean.TRUE);
    }

    /**
     * Codes 0, 1, 2 and 5 each open something. Null and any other code return without acting.
     */
    public final void open(Context context, String fromSource) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Integer type = this.operationType;
        if (type == null || type.intValue() != 0) {
            if (type == null || type.intValue() != 1) {
                if (type == null || type.intValue() != 2) {
                    if (type != null && type.intValue() == 5) {
                        // When parseUsername gives an empty result, nothing is opened.
                        String instagramUrl = InstagramUtils.parseUsername(this.link);
                        if (TextUtils.isEmpty(instagramUrl)) {
                            return;
                        }
                        InstagramUtils.openInstagram(context, instagramUrl);
                        return;
                    }
                    return;
                }
                // A null link is passed on as a null Uri.
                MarketUtil.gotoMarketPage(context, this.link != null ? Uri.parse(this.link) : null);
                return;
            }
            DeepLinkNavigator.Companion deepLinkNavigator = DeepLinkNavigator.Companion;
            String url = this.link;
            // A null link becomes an empty string before it is handed to the navigator.
            deepLinkNavigator.navigate(url != null ? url : "", context, fromSource);
            return;
        }
        String desc = this.description;
        String pageUrl = this.link;
        // For type 0, the description is passed to the web navigator along with the link.
        WebNavigator.openUrl(context, desc, pageUrl != null ? pageUrl : "");
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * The result is "deeplink" for 1, "gp" for 2 and "ins" for 5. Every other value, including 0
     * and null, gives "url".
     */
    public final String getLinkType() {
        Integer type = this.operationType;
        if (type == null || type.intValue() != 1) {
            if (type == null || type.intValue() != 2) {
                return (type == null || type.intValue() != 5) ? "url" : "ins";
            }
            return "gp";
        }
        return "deeplink";
    }

    /**
     * Requires operationType in 0..5 and a non-empty link, so 6, -1 or an empty link all fail
     * before the time check.
     */
    public final boolean isValid() {
        Integer type = this.operationType;
        if (type == null) {
            return false;
        }
        Intrinsics.checkNotNull(type);
        if (type.intValue() < 0) {
            return false;
        }
        Integer checkedType = this.operationType;
        Intrinsics.checkNotNull(checkedType);
        if (checkedType.intValue() > 5 || TextUtils.isEmpty(this.link)) {
            return false;
        }
        // A banner whose JSON had supportUGC equal to 2 is never valid, even inside its publish
        // window.
        return isInPublishWindow() && !this.supportUgc;
    }
}
