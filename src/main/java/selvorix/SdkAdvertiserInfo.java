package selvorix;

/** What an ad network's loaded ad tells of its advertiser and creative (KwadInitHelper reads it from the ad's record). */
public class SdkAdvertiserInfo {
    public String advertiserName;
    public String advertiserIdentity;
    public String advertiserCorporation;
    public String adTitle;
    public String adCaption;
    public String videoSize;
    public String appLogoUrl;
    public String imageUrl;
    public String appName;
    public String appVersion;
    public String authorName;
    public String packageName;
    public String detailUrl;
    public String appAddress;
    public String actionBarColor;
}
