package org.lorvaria.mediation.kwad.adapter;

import android.text.TextUtils;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.lang.reflect.Field;

import selvorix.AdPlaceStrategyInfo;
import selvorix.SdkAdvertiserInfo;
import app.link.route.deeplink.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwadInitHelper {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public static SdkAdvertiserInfo commonPrase(JSONObject jsonObject) throws JSONException {
        SdkAdvertiserInfo sdkAdvertiserInfo = null;
        if (jsonObject != null) {
            sdkAdvertiserInfo = new SdkAdvertiserInfo();

            JSONObject appJson = jsonObject.optJSONObject(StringDecoder.decode(""));
            JSONObject adJson = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (appJson.has(StringDecoder.decode(""))) {
                String advertiseName = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(advertiseName)) {
                    sdkAdvertiserInfo.advertiserName = advertiseName;
                }
            }

            if (appJson.has(StringDecoder.decode(""))) {
                String advertiseIdentity = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(advertiseIdentity)) {
                    sdkAdvertiserInfo.advertiserIdentity = advertiseIdentity;
                }
            }

            JSONArray jsonArray = adJson.optJSONArray(StringDecoder.decode(""));

            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject adCreativeJson = jsonArray.getJSONObject(0);
                if (adCreativeJson.has(StringDecoder.decode(""))) {
                    String adTitle = adCreativeJson.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(adTitle)) {
                        sdkAdvertiserInfo.adTitle = adTitle;
                    }
                }

                if (adCreativeJson.has(StringDecoder.decode("")) && adCreativeJson.has(StringDecoder.decode(""))) {
                    String videoHigh = adCreativeJson.getString(StringDecoder.decode(""));

                    String videoWidth = adCreativeJson.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(videoHigh) && !TextUtils.isEmpty(videoWidth)) {

                        sdkAdvertiserInfo.videoSize = videoHigh + StringDecoder.decode("") + videoWidth;
                    }
                }

                if (adCreativeJson.has(StringDecoder.decode(""))) {
                    String appLogoUrl = adCreativeJson.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(appLogoUrl)) {

                        sdkAdvertiserInfo.appLogoUrl = appLogoUrl;
                    }
                }

                if (adCreativeJson.has(StringDecoder.decode(""))) {
                    String extractedImageUrl = adCreativeJson.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(extractedImageUrl)) {

                        sdkAdvertiserInfo.imageUrl = extractedImageUrl;
                    }
                }

                if (adCreativeJson.has(StringDecoder.decode(""))) {
                    String adCaption = adCreativeJson.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(adCaption)) {

                        sdkAdvertiserInfo.adCaption = adCaption;
                    }
                }

                if (adCreativeJson.has(StringDecoder.decode(""))) {
                    String detailUrl = adCreativeJson.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(detailUrl)) {

                        sdkAdvertiserInfo.detailUrl = detailUrl;
                    }
                }

            }

            if (appJson.has(StringDecoder.decode(""))) {
                String appName = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(appName)) {

                    sdkAdvertiserInfo.appName = appName;
                }
            }

            if (appJson.has(StringDecoder.decode(""))) {
                String authorName = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(authorName)) {

                    sdkAdvertiserInfo.authorName = authorName;
                }
            }

            if (appJson.has(StringDecoder.decode(""))) {
                String packageName = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(packageName)) {

                    sdkAdvertiserInfo.packageName = packageName;
                }
            }

            if (appJson.has(StringDecoder.decode(""))) {
                String appVersion = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(appVersion)) {

                    sdkAdvertiserInfo.appVersion = appVersion;
                }
            }

            JSONObject configJson = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (configJson.has(StringDecoder.decode(""))) {
                String actionBarColor = configJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(actionBarColor)) {

                    sdkAdvertiserInfo.actionBarColor = actionBarColor;
                }
            }

            if (configJson.has(StringDecoder.decode(""))) {
                String webTailColor = configJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(webTailColor)) {

                    sdkAdvertiserInfo.appAddress = webTailColor;
                } else {
                    // fall back to the other object when the value is empty
                    JSONObject appAddressJson = jsonObject.optJSONObject(StringDecoder.decode(""));
                    if (appAddressJson.has(StringDecoder.decode(""))) {
                        String appAddress = appAddressJson.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(appAddress)) {

                            sdkAdvertiserInfo.appAddress = appAddress;
                        }
                    }
                }
            }

            if (appJson.has(StringDecoder.decode(""))) {
                String advertiserCorporation = appJson.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(advertiserCorporation)) {

                    sdkAdvertiserInfo.advertiserCorporation = advertiserCorporation;
                }
            }
        }
        return sdkAdvertiserInfo;
    }

    public static final SdkAdvertiserInfo getKwadDrawAdAdvertiserInfo(KsDrawAd drawAd, AdPlaceStrategyInfo adPlaceStrategyInfo) {
        try {
            Field declaredField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(drawAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);

                JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                String appName = appJson.optString(StringDecoder.decode(""));
                String appIdentity = appJson.optString(StringDecoder.decode(""));
                adPlaceStrategyInfo.appName = appName;
                adPlaceStrategyInfo.appIdentity = appIdentity;
                JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                if (adJsonArray != null && adJsonArray.length() > 0) {
                    Object obj = adJsonArray.get(0);
                    String adCreativeData = obj.toString();
                    JSONObject adCreativeJson = null;
                    adCreativeJson = new JSONObject(adCreativeData);
                    String creativeId = adCreativeJson.optString(StringDecoder.decode(""));
                    adPlaceStrategyInfo.creativeId = creativeId;
                }

                return commonPrase(sdkJsonObject);
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    public static final SdkAdvertiserInfo getKwadFeedAdAdvertiserInfo(KsFeedAd feedAd, AdPlaceStrategyInfo adPlaceStrategyInfo) {
        try {
            Field declaredField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(feedAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);
                {
                    JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    String appName = appJson.optString(StringDecoder.decode(""));
                    String appIdentity = appJson.optString(StringDecoder.decode(""));
                    adPlaceStrategyInfo.appName = appName;
                    adPlaceStrategyInfo.appIdentity = appIdentity;
                    JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                    if (adJsonArray != null && adJsonArray.length() > 0) {
                        Object obj = adJsonArray.get(0);
                        String data = obj.toString();
                        JSONObject adJsonObject = null;
                        adJsonObject = new JSONObject(data);
                        String title = adJsonObject.optString(StringDecoder.decode(""));
                        adPlaceStrategyInfo.creativeId = title;
                    }

                    return commonPrase(sdkJsonObject);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static final SdkAdvertiserInfo getKwadFullScreenVideoAdInfo(KsFullScreenVideoAd ksVideoAd, AdPlaceStrategyInfo adPlaceStrategyInfo) {
        try {
            Field declaredField = ksVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(ksVideoAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);

                JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                String appName = appJson.optString(StringDecoder.decode(""));
                String appIdentity = appJson.optString(StringDecoder.decode(""));
                adPlaceStrategyInfo.appName = appName;
                adPlaceStrategyInfo.appIdentity = appIdentity;
                JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                if (adJsonArray != null && adJsonArray.length() > 0) {
                    Object obj = adJsonArray.get(0);
                    String data = obj.toString();
                    JSONObject adJsonObject = null;
                    adJsonObject = new JSONObject(data);
                    String title = adJsonObject.optString(StringDecoder.decode(""));
                    adPlaceStrategyInfo.creativeId = title;
                }

                return commonPrase(sdkJsonObject);
            }
        } catch (Exception e) {
        }
        return null;
    }


    public static final SdkAdvertiserInfo getKwadNativeAdAdvertiserInfo(KsNativeAd nativAd, AdPlaceStrategyInfo adPlaceStrategyInfo) {
        try {
            Field declaredField = nativAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(nativAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0 ){
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);
                {
                    JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    String appName = appJson.optString(StringDecoder.decode(""));
                    String appIdentity = appJson.optString(StringDecoder.decode(""));
                    adPlaceStrategyInfo.appName = appName;
                    adPlaceStrategyInfo.appIdentity = appIdentity;
                    JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                    if (adJsonArray != null && adJsonArray.length() > 0 ){
                        Object obj = adJsonArray.get(0);
                        String data = obj.toString();
                        JSONObject adJsonObject = null;
                        adJsonObject = new JSONObject(data);
                        String title = adJsonObject.optString(StringDecoder.decode(""));
                        adPlaceStrategyInfo.creativeId = title;
                    }

                    return commonPrase(sdkJsonObject);
                }
            }
        } catch (Exception ingored) {
        }
        return null;
    }

    public static final SdkAdvertiserInfo getKwadNewInterstitialAdAdInfo(KsInterstitialAd feedAd, AdPlaceStrategyInfo strategyInfo) {
        try {
            Field declaredField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(feedAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);

                JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                String appName = appJson.optString(StringDecoder.decode(""));
                String appIdentity = appJson.optString(StringDecoder.decode(""));
                strategyInfo.appName = appName;
                strategyInfo.appIdentity = appIdentity;
                JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                if (adJsonArray != null && adJsonArray.length() > 0) {
                    Object obj = adJsonArray.get(0);
                    String data = obj.toString();
                    JSONObject adJsonObject = null;
                    adJsonObject = new JSONObject(data);
                    String title = adJsonObject.optString(StringDecoder.decode(""));
                    strategyInfo.creativeId = title;
                }

                return commonPrase(sdkJsonObject);
            }
        } catch (Exception e) {
        }
        return null;
    }


    public static final SdkAdvertiserInfo getKwadRewardVideoAdAdvertiserInfo(KsRewardVideoAd videoAd, AdPlaceStrategyInfo adPlaceStrategyInfo) {
        try {
            Field declaredField = videoAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(videoAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);
                {
                    JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    String appName = appJson.optString(StringDecoder.decode(""));
                    String appIdentity = appJson.optString(StringDecoder.decode(""));
                    adPlaceStrategyInfo.appName = appName;
                    adPlaceStrategyInfo.appIdentity = appIdentity;
                    JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                    if (adJsonArray != null && adJsonArray.length() > 0) {
                        Object obj = adJsonArray.get(0);
                        String data = obj.toString();
                        JSONObject adJsonObject = null;
                        adJsonObject = new JSONObject(data);
                        String title = adJsonObject.optString(StringDecoder.decode(""));
                        adPlaceStrategyInfo.creativeId = title;
                    }

                    return commonPrase(sdkJsonObject);
                }

            }
        } catch (Exception e) {
        }
        return null;
    }

    public static final SdkAdvertiserInfo getKwadSplashScreenAdAdvertiserInfo(KsSplashScreenAd splashAd, AdPlaceStrategyInfo strategyInfo) {
        try {
            Field declaredField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            Object videoResult = declaredField.get(splashAd);
            Field declaredField1 = videoResult.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField1.setAccessible(true);
            String adResultData = declaredField1.get(videoResult).toString();
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            jsonObject = new JSONObject(adResultData);
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject sdkJsonObject = jsonArray.optJSONObject(0);
                {
                    JSONObject appJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    JSONObject adJson = sdkJsonObject.optJSONObject(StringDecoder.decode(""));
                    String appName = appJson.optString(StringDecoder.decode(""));
                    String appIdentity = appJson.optString(StringDecoder.decode(""));
                    strategyInfo.appName = appName;
                    strategyInfo.appIdentity = appIdentity;
                    JSONArray adJsonArray = adJson.optJSONArray(StringDecoder.decode(""));
                    if (adJsonArray != null && adJsonArray.length() > 0) {
                        Object obj = adJsonArray.get(0);
                        String data = obj.toString();
                        JSONObject adJsonObject = null;
                        adJsonObject = new JSONObject(data);
                        String title = adJsonObject.optString(StringDecoder.decode(""));
                        strategyInfo.creativeId = title;
                    }

                    return commonPrase(sdkJsonObject);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
