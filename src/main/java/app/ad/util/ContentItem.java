/*
 * A Throwable that holds an error code and message taken from session JSON, and is stored as a
 * session's error. toString joins the shared prefix, the code and the message with fixed decoded
 * separators. getErrorType turns the code into an AdLoadConfig value by comparing it with nineteen
 * key constants.
 */
package app.ad.util;

import app.ads.splash.AdLoadConfig;

import app.link.route.deeplink.StringDecoder;

/**
 * The constructors do not pass a message to Throwable, so getMessage() returns null. The text is
 * held only in the code and message fields.
 */
public class ContentItem extends Throwable {

    /**
     * This field is static and writable, so changing it changes the toString output of every
     * instance.
     */
    public static String prefix = "";

    /**
     * Must be non-null before getErrorType is called, because that method calls hashCode on it.
     */
    public String code;
    public String message;
    /**
     * All key constants are decoded once when the class loads. getErrorType compares the code
     * against them.
     */
    public static final String KEY_01 = StringDecoder.decode("");
    public static final String KEY_02 = StringDecoder.decode("");
    public static final String KEY_03 = StringDecoder.decode("");
    public static final String KEY_04 = StringDecoder.decode("");
    public static final String KEY_05 = StringDecoder.decode("");
    public static final String KEY_06 = StringDecoder.decode("");
    public static final String KEY_07 = StringDecoder.decode("");
    public static final String KEY_08 = StringDecoder.decode("");
    public static final String KEY_09 = StringDecoder.decode("");
    public static final String KEY_10 = StringDecoder.decode("");
    public static final String KEY_11 = StringDecoder.decode("");
    public static final String KEY_12 = StringDecoder.decode("");
    public static final String KEY_13 = StringDecoder.decode("");
    public static final String KEY_14 = StringDecoder.decode("");
    public static final String KEY_15 = StringDecoder.decode("");
    public static final String KEY_16 = StringDecoder.decode("");
    public static final String KEY_17 = StringDecoder.decode("");
    public static final String KEY_18 = StringDecoder.decode("");
    public static final String KEY_19 = StringDecoder.decode("");

    /**
     * The message defaults to an empty string, so toString never prints null for it when this
     * constructor is used.
     */
    public ContentItem(String code) {
        this(code, "");
    }

    public ContentItem(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return prefix + StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("");
    }

    // Maps the error code to its error type; unknown codes give the default type.
    public AdLoadConfig getErrorType() {
        String c = code;
        // Stays -1 when no key matches, and -1 falls to the default branch, which gives
        // UNSPECIFIED.
        int i = (-1);
        // The first switch picks a candidate by hash, and equals confirms it. A different code
        // with a colliding hash fails equals, so it leaves -1 and maps to UNSPECIFIED.
        switch (c.hashCode()) {
            case 1507423:
                if (c.equals(KEY_06)) {
                    i = 7;
                }
                break;
            case 1508385:
                if (c.equals(KEY_07)) {
                    i = 8;
                }
                break;
            case 1508386:
                if (c.equals(KEY_08)) {
                    i = 9;
                }
                break;
            case 1537214:
                if (c.equals(KEY_09)) {
                    i = 10;
                }
                break;
            case 1537215:
                if (c.equals(KEY_10)) {
                    i = 6;
                }
                break;
            case 1537216:
                if (c.equals(KEY_11)) {
                    i = 5;
                }
                break;
            case 1567006:
                if (c.equals(KEY_12)) {
                    i = 11;
                }
                break;
            case 1567007:
                if (c.equals(KEY_13)) {
                    i = 12;
                }
                break;
            case 1567008:
                if (c.equals(KEY_14)) {
                    i = 13;
                }
                break;
            case 1567009:
                if (c.equals(KEY_15)) {
                    i = 16;
                }
                break;
            case 1567010:
                if (c.equals(KEY_16)) {
                    i = 15;
                }
                break;
            case 1567011:
                if (c.equals(KEY_17)) {
                    i = 18;
                }
                break;
            case 1567012:
                if (c.equals(KEY_18)) {
                    i = 14;
                }
                break;
            case 1567013:
                if (c.equals(KEY_19)) {
                    i = 17;
                }
                break;
            case 1568929:
                if (c.equals(KEY_01)) {
                    i = 3;
                }
                break;
            case 1568930:
                if (c.equals(KEY_02)) {
                    i = 4;
                }
                break;
            case 1568936:
                if (c.equals(KEY_03)) {
                    i = 0;
                }
                break;
            case 1568958:
                if (c.equals(KEY_04)) {
                    i = 1;
                }
                break;
            case 1568959:
                if (c.equals(KEY_05)) {
                    i = 2;
                }
                break;
        }
        // The second switch turns the index into the enum. The index does not follow key order:
        // for example, a code equal to KEY_10 matches case 1537215, sets 6 and returns
        // UNAUTHORIZED, while KEY_01 gives 3, which is TIMEOUT.
        switch (i) {
            case 0:
                return AdLoadConfig.INVALID_REQUEST;
            case 1:
                return AdLoadConfig.NO_FILL;
            case 2:
                return AdLoadConfig.NETWORK;
            case 3:
                return AdLoadConfig.TIMEOUT;
            case 4:
            // Indices 4 and 5 both give SERVER_ERROR, so KEY_02 and KEY_11 map to the same type.
            case 5:
                return AdLoadConfig.SERVER_ERROR;
            case 6:
                return AdLoadConfig.UNAUTHORIZED;
            case 7:
                return AdLoadConfig.NOT_FOUND;
            case 8:
                return AdLoadConfig.RATE_LIMITED;
            case 9:
                return AdLoadConfig.CANCELLED;
            case 10:
                return AdLoadConfig.APP_DISABLED;
            case 11:
                return AdLoadConfig.INTERNAL;
            case 12:
                return AdLoadConfig.PARSE_ERROR;
            case 13:
                return AdLoadConfig.DEVICE_ERROR;
            case 14:
                return AdLoadConfig.AD_EXPIRED;
            case 15:
                return AdLoadConfig.CONFIG_ERROR;
            case 16:
                return AdLoadConfig.LOAD_FAILED;
            case 17:
                return AdLoadConfig.IMPRESSION_LIMIT;
            case 18:
                return AdLoadConfig.TOO_MANY_REQUESTS;
            default:
                return AdLoadConfig.UNSPECIFIED;
        }
    }
}
