package org.lorvaria.ssplib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;
import org.lorvaria.ssplib.net.ParamHelper;
import org.lorvaria.ssplib.util.Util;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.link.route.deeplink.StringDecoder;

import strings.StringUtil;

public final class SspJson {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    public static final SspJson INSTANCE = new SspJson();

    public final boolean getDEBUG() {
        return DEBUG;
    }

    @SuppressLint("MissingPermission")
    public final JSONObject getJsonObject(Context context, String placementId, String packageName) {
        try {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(placementId, StringDecoder.decode(""));
            JSONObject jsonObject = new JSONObject(ParamHelper.genPermParams(context));
            String netStatus = ParamHelper.getNetStatus(context);
            jsonObject.putOpt(StringDecoder.decode(""), netStatus);
            String localTime = ParamHelper.getLocalTime();
            jsonObject.putOpt(StringDecoder.decode(""), localTime);
            String localZone = ParamHelper.getLocalZone();
            jsonObject.putOpt(StringDecoder.decode(""), localZone);
            String uuid = UUID.randomUUID().toString();
            jsonObject.putOpt(StringDecoder.decode(""), uuid);
            ParamHelper.isCOPPA();
            jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.putOpt(StringDecoder.decode(""), placementId);
            String imei = ParamHelper.getImei(context);
            jsonObject.putOpt(StringDecoder.decode(""), imei);
            if (DEBUG) {
                Log.d(TAG, StringUtil.newBuilder(StringDecoder.decode("")).append(ParamHelper.getImei(context)).toString());
            }
            String macFromHardware = Util.getMacFromHardware();
            jsonObject.putOpt(StringDecoder.decode(""), macFromHardware);
            jsonObject.putOpt(StringDecoder.decode(""), 0);
            jsonObject.putOpt(StringDecoder.decode(""), Util.getConfigurationOrientation(context));
            if (TextUtils.isEmpty(packageName)) {
                jsonObject.putOpt(StringDecoder.decode(""), ParamHelper.getPackageName(context));
            } else {
                jsonObject.putOpt(StringDecoder.decode(""), packageName);
            }
            jsonObject.putOpt(StringDecoder.decode(""), null);
            jsonObject.putOpt(StringDecoder.decode(""), null);
            try {
                String oaid = MiitHelper.getOAID();
                if (oaid != null && oaid.length() > 0 && !Intrinsics.areEqual(oaid, StringDecoder.decode(""))) {
                    jsonObject.putOpt(StringDecoder.decode(""), oaid);
                    if (DEBUG) {
                        String tag = TAG;
                        Log.d(tag, new StringBuilder().append(StringDecoder.decode("")).append(oaid).toString());
                    }
                }
            } catch (Exception e) {
                // The OAID is optional; it is left out when it cannot be read.
            }
            jsonObject.putOpt(StringDecoder.decode(""), ParamHelper.getBoot());
            if (ParamHelper.isLibraryLoaded) {
                jsonObject.putOpt(StringDecoder.decode(""), ParamHelper.getUpdate());
            } else {
                jsonObject.putOpt(StringDecoder.decode(""), "");
            }
            boolean brandMatches = StringsKt.equals(StringDecoder.decode(""), Build.BRAND, true) || StringsKt.equals(StringDecoder.decode(""), Build.BRAND, true);
            if (brandMatches) {
                jsonObject.putOpt(StringDecoder.decode(""), directGetHmsVersionCode(context));
                jsonObject.putOpt(StringDecoder.decode(""), directGetAgVersionCode(context));
            }
            return jsonObject;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final Map<String, List<SspAdOffer>> parseAdData(JSONObject jsonObject, SspAdConstants.AD_TYPE adType) {
        Intrinsics.checkNotNullParameter(adType, StringDecoder.decode(""));
        if (jsonObject == null) {
            return null;
        }
        try {
            LinkedHashMap result = new LinkedHashMap();
            Iterator<String> keys = jsonObject.keys();
            Intrinsics.checkNotNullExpressionValue(keys, StringDecoder.decode(""));
            while (keys.hasNext()) {
                String key = keys.next();
                if (!Intrinsics.areEqual(key, StringDecoder.decode(""))) {
                    JSONArray jsonArray = jsonObject.getJSONObject(key).getJSONArray(StringDecoder.decode("")).getJSONArray(0);
                    Intrinsics.checkNotNullExpressionValue(key, StringDecoder.decode(""));
                    Iterable range = RangesKt.until(0, jsonArray.length());
                    ArrayList offers = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator it = range.iterator();
                    while (it.hasNext()) {
                        int nextInt = ((IntIterator) it).nextInt();
                        SspAdOffer.Companion companion = SspAdOffer.Companion;
                        JSONObject offerJson = jsonArray.getJSONObject(nextInt);
                        Intrinsics.checkNotNullExpressionValue(offerJson, StringDecoder.decode(""));
                        offers.add(companion.fromJsonObject(key, offerJson, adType));
                    }
                    result.put(key, offers);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private final String directGetHmsVersionCode(Context context) {
        String versionCode = ParamHelper.getVersionCode(context,  StringDecoder.decode(""));
        return versionCode == null ? "" : versionCode;
    }

    private final String directGetAgVersionCode(Context context) {
        String versionCode = ParamHelper.getVersionCode(context,  StringDecoder.decode(""));
        return versionCode == null ? "" : versionCode;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
