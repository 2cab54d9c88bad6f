/*
 * Holds an integer event id and a set of String keys for one ad tracking event; the class holds
 * only constants and a companion object with no members.
 */
package org.lorvaria.ssplib;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

public final class SspAdTrackEvent {
    /**
     * Integer id for this event kind, kept alongside the String keys below.
     */
    public static final int XCLN_SSP_AD_TRACK = 84020085;
    /**
     * Each key is decoded once when the class is initialised, and every later read reuses the same
     * String object.
     */
    public static final String XCLN_SSP_AD_TRACK_ACTION_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_PLACEMENT_ID_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_UUID_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_HASH_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_TYPE_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_TITLE_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_IMAGE_URL_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_ACTION_TYPE_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_APPLICATION_ID_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_DEEP_LINK_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_URL_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_CLICK_OPERATION_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_RESULT_CODE_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_EXTRA_1_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_EXTRA_2_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_EXTRA_3_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_SUMMARY_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_ACCEPT_ID_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_WEBVIEW_UA_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_DID_STRING = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_OAID_STRING = StringDecoder.decode("");
    /**
     * The name ends in _INT, yet this constant is a String key like the others.
     */
    public static final String XCLN_SSP_AD_TRACK_INTERVAL_BT_ACTION_INT = StringDecoder.decode("");
    public static final String XCLN_SSP_AD_TRACK_DOWN_NET_STATUS_STRING = StringDecoder.decode("");
    /**
     * The companion has no fields or methods; it is built through the constructor that takes a
     * DefaultConstructorMarker, passed as null.
     */
    public static final SspAdTrackEvent.Companion Companion = new SspAdTrackEvent.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored, so this constructor behaves the same as the no-argument
         * one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
