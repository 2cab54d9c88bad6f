/*
 * Opens an app-store page for a package and reports the outcome as a fixed Message, and logs click
 * results as an analytics event. The string-based gotoMarketPage sends Samsung devices with one
 * particular app installed to gotoSamsungMarket, which targets an explicit component; every other
 * case goes through the Uri overload, which checks the scheme and may pin the intent to the ROM's
 * market package. Failures never throw to the caller: bad arguments, unresolvable intents and
 * exceptions each map to their own Message constant.
 */
package org.lorvaria.ssplib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.permission.PackageUtils;
import app.analytics4.AnalyticsLogger;

import app.link.route.deeplink.StringDecoder;

public class MarketUtil {

    public static class Message {

        public static final Message SUCCESS = new Message(200, StringDecoder.decode(""));
        public static final Message ERROR_PARAM = new Message(400, StringDecoder.decode(""));
        public static final Message ERROR = new Message(401, StringDecoder.decode(""));
        public static final Message NO_ACTIVITY_FOR_INTENT = new Message(404, StringDecoder.decode(""));
        /**
         * Uses HTTP-like values: 200 success, 400 bad arguments, 401 any exception while
         * launching, 404 no activity can handle the intent.
         */
        public final int errorCode;
        public final String errorMessage;

        public Message(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Empty or null pkg, clickId and errorCode are left out of the bundle, while clickReturn is
     * always stored as "true" or "false" and manufacturer and ROM name are always added. The event
     * is dropped silently when no sink is available.
     */
    public static void clickLog(String pkg, String clickId, boolean clickReturn, String errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(pkg)) {
            bundle.putString(StringDecoder.decode(""), pkg);
        }
        if (!TextUtils.isEmpty(clickId)) {
            bundle.putString(StringDecoder.decode(""), clickId);
        }
        bundle.putString(StringDecoder.decode(""), String.valueOf(clickReturn));
        if (!TextUtils.isEmpty(errorCode)) {
            bundle.putString(StringDecoder.decode(""), errorCode);
        }
        String manufacturer = RomUtil.getManufacturer();
        bundle.putString(StringDecoder.decode(""), manufacturer);
        String romName = RomUtil.getRomName();
        bundle.putString(StringDecoder.decode(""), romName);
        AnalyticsLogger.EventSink recordBuilder = AnalyticsLogger.getSink();
        if (recordBuilder != null) {
            recordBuilder.logDefaultEvent(67262581, bundle);
        }
    }

    /**
     * 打开市场url page
     *
     * @param context 上下文对象
     * @param uri     URI
     */
    public static Message gotoMarketPage(Context context, Uri uri) {
        if (null == context || null == uri) {
            return Message.ERROR_PARAM;
        }

        String scheme = uri.getScheme();
        // With the constant on the left, a Uri without a scheme returns ERROR_PARAM instead of
        // throwing.
        if (!StringDecoder.decode("").equals(scheme)) {
            return Message.ERROR_PARAM;
        }

        try {
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            // Checked before any package pinning, so resolution considers every app that can
            // handle the Uri.
            if (null == intent.resolveActivity(context.getPackageManager())) {
                return Message.NO_ACTIVITY_FOR_INTENT;
            }
            String packageName = RomUtil.getMarketPackageName();
            // The intent is limited to the ROM's market app only when that app is installed and
            // the device is not Samsung; otherwise the system picks a handler.
            if (PackageUtils.isAppInstalled(context, packageName)
                    && !RomUtil.isSamsung()) {
                intent.setPackage(packageName);
            }
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs a new task, otherwise
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return Message.SUCCESS;
        } catch (Exception e) {

        }

        return Message.ERROR;
    }

    public static final String SAMSUNG_MARKET_DEEPLINK =
            StringDecoder.decode("");

    public static Message gotoSamsungMarket(Context context, String packageName) {
        String url = SAMSUNG_MARKET_DEEPLINK + packageName;
        try {
            Uri uri = Uri.parse(url);
            Intent sendIntent = new Intent();
            // An explicit component, so resolveActivity below fails unless that exact app and
            // activity exist.
            sendIntent.setClassName(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            sendIntent.setData(uri);
            if (null == sendIntent.resolveActivity(context.getPackageManager())) {
                return Message.NO_ACTIVITY_FOR_INTENT;
            }
            context.startActivity(sendIntent);
            return Message.SUCCESS;
        } catch (Exception e) {

        }
        return Message.ERROR;
    }

    /**
     * 打开市场页
     *
     * @param context     上下文对象
     * @param packageName 包名
     * @param url         market url
     */
    public static Message gotoMarketPage(Context context, String packageName, String url) {
        if (null == context || TextUtils.isEmpty(packageName)) {
            return Message.ERROR_PARAM;
        }

        // In the Samsung branch only packageName is used and url is ignored.
        if (RomUtil.isSamsung() && PackageUtils.isAppInstalled(context, StringDecoder.decode(""))) {
            return gotoSamsungMarket(context, packageName);
        } else {
            return gotoMarketPage(context, Uri.parse(url));
        }
    }
}
