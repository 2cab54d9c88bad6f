package app.ads.splash;

/** Why an ad strategy request failed, as the strategy server's answer codes map to it (ContentItem); code and message as the error's name-value. */
public enum AdLoadConfig {
    UNKNOWN("unknown"),
    UNSPECIFIED("unspecified"),
    ERROR("error"),
    INVALID_REQUEST("invalid request"),
    NO_FILL("no fill"),
    NETWORK("network"),
    TIMEOUT("timeout"),
    SERVER_ERROR("server error"),
    UNAUTHORIZED("unauthorized"),
    NOT_FOUND("not found"),
    RATE_LIMITED("rate limited"),
    CANCELLED("cancelled"),
    APP_DISABLED("app disabled"),
    INTERNAL("internal"),
    PARSE_ERROR("parse error"),
    DEVICE_ERROR("device error"),
    AD_EXPIRED("ad expired"),
    CONFIG_ERROR("config error"),
    LOAD_FAILED("load failed"),
    IMPRESSION_LIMIT("impression limit"),
    TOO_MANY_REQUESTS("too many requests");

    public final String code;
    public final String message;

    AdLoadConfig(String message) {
        this.code = name();
        this.message = message;
    }
}
