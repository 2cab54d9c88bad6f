package selvorix;

/** Which app and creative filled an ad place, as KwadInitHelper reads them from the loaded ad. */
public class AdPlaceStrategyInfo {
    public String appName;
    public String appIdentity;
    public String creativeId;
}
