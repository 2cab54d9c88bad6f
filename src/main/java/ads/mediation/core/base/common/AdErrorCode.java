package ads.mediation.core.base.common;

/** The outcomes of an ad load, as code and message. */
public enum AdErrorCode {
    SUCCESS("0", "success"),
    NO_FILL("1001", "no fill"),
    PLACEMENT_EMPTY("1002", "placement empty"),
    NOT_A_LIST("1003", "not a list"),
    TIMEOUT("1004", "timeout"),
    SERVER_ERROR("1005", "server error"),
    NOT_INITIALIZED("1006", "sdk not initialized"),
    NO_ACTIVITY("1007", "no activity"),
    LOAD_FAILED("1008", "load failed"),
    RENDER_FAILED("1009", "render failed"),
    NOT_SUPPORT("1010", "not support"),
    REQUEST_ERROR("1011", "request error"),
    NETWORK_ERROR("1012", "network error"),
    AD_EXPIRED("1013", "ad expired"),
    NATIVE_FAIL("1014", "native fail"),
    REQUEST_LIMITED("1015", "request limited"),
    NATIVE_LOAD_ERROR("1016", "native load error"),
    AD_FILTERED("1017", "ad filtered");

    public final String errorCode;
    public final String errorMessage;

    AdErrorCode(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
