/*
 * Pulls the internal JSON description out of Pangolin ad objects and copies selected values into a
 * ResolveAdData. Each resolve method uses reflection to read a field declared on the ad's runtime
 * class, or on one of its ancestors. It then finds a zero-argument method declared on the object
 * stored in that field and passes both to commonPrase. commonPrase invokes that method, treats the
 * result as a JSONObject and copies non-empty strings from top-level keys, nested objects and the
 * first element of one array. Calls share no state, and every entry point catches all exceptions
 * and returns null, so callers must treat null as "nothing could be read".
 */
package org.lorvaria.mediation.pangolin.resolve;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.util.ResolveAdData;

import app.link.route.deeplink.StringDecoder;

public class PangolinResolveUtil {
    /**
     * Built once at class load from the decoder, like every key and member name used below.
     */
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * 解析闪屏广告
     * @param ttSplashAd 闪屏广告
     * @return 广告信息
     */
    public static ResolveAdData resolveSplashAdInfo(TTSplashAd ttSplashAd) {
        // There is no null check before this try, so a null ad makes getClass throw, and the catch
        // turns that into a null result.
        try {
            // getDeclaredField searches only the concrete runtime class and not its superclasses,
            // so the field must be declared directly on the splash implementation; otherwise
            // NoSuchFieldException ends in the catch.
            Field field = ttSplashAd.getClass().getDeclaredField(StringDecoder.decode(""));
            // A declared field may be private; without setAccessible, field.get would throw
            // IllegalAccessException.
            field.setAccessible(true);
            Object adObject = field.get(ttSplashAd);
            // getDeclaredMethod with no parameter types matches only a zero-argument method
            // declared on the held object's own class; if field.get returned null, this line
            // throws NullPointerException, which is also caught.
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            // Anything commonPrase throws ends in the catch, including a ClassCastException when
            // the invoked method returns something other than a JSONObject.
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        // Reached only after a caught exception, because the try always returns on success.
        return null;
    }

    /**
     * 解析reward广告
     * @param ttRewardVideoAd reward广告
     * @return 广告信息
     */
    public static ResolveAdData resolveRewardAdInfo(TTRewardVideoAd ttRewardVideoAd) {
        if (ttRewardVideoAd == null) {
            return null;
        }
        try {
            // Same lookup as for splash ads: the field must be declared on the concrete
            // reward-video class itself.
            Field field = ttRewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object adObject = field.get(ttRewardVideoAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析fullVideoAd广告
     * @param ttFullScreenVideoAd 广告
     * @return 广告信息
     */
    public static ResolveAdData resolveFullVideoAdInfo(TTFullScreenVideoAd ttFullScreenVideoAd) {
        if (ttFullScreenVideoAd == null) {
            return null;
        }
        try {
            // The field is again looked up only on the concrete full-screen class, with no
            // fallback to ancestors.
            Field field = ttFullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object adObject = field.get(ttFullScreenVideoAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析ttBannerAd广告
     * @param ttBannerAd 广告
     * @return 广告信息
     */
    public static ResolveAdData resolvePangolinBannerAdInfo(TTBannerAd ttBannerAd) {
        if (ttBannerAd == null) {
            return null;
        }
        try {
            // Banner ads also resolve the field on the concrete class only.
            Field field = ttBannerAd.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object adObject = field.get(ttBannerAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析ttNativeBannerAd广告
     * @param ttNativeBannerAd 广告
     * @return 广告信息
     */
    public static ResolveAdData resolveNativeBannerAdInfo(TTNativeAd ttNativeBannerAd) {
        if (ttNativeBannerAd == null) {
            return null;
        }
        try {
            // For native banners the lookup moves one level up to the direct superclass, because
            // getDeclaredField does not see inherited members; a field declared anywhere else ends
            // in the catch.
            Field field = ttNativeBannerAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            // The isAccessible check only skips a redundant call; either way the field is readable
            // afterwards.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object adObject = field.get(ttNativeBannerAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析ttFeedAd广告
     * @param ttFeedAd 广告
     * @return 广告信息
     */
    public static ResolveAdData resolveNativeFeedAdInfo(TTFeedAd ttFeedAd) {
        if (ttFeedAd == null) {
            return null;
        }
        try {
            // Feed ads use the same one-level-up lookup as native banners.
            Field field = ttFeedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object adObject = field.get(ttFeedAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析ttDrawFeedAd广告
     * @param ttDrawFeedAd 广告
     * @return 广告信息
     */
    public static ResolveAdData resolveNativeDrawAdInfo(TTDrawFeedAd ttDrawFeedAd) {
        if (ttDrawFeedAd == null) {
            return null;
        }
        try {
            // Draw-feed ads go two levels up to the grandparent class; if the hierarchy has fewer
            // than two superclasses, a null superclass makes this throw NullPointerException,
            // which is caught.
            Field field = ttDrawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object adObject = field.get(ttDrawFeedAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析原生插屏广告
     * @param ttNativeExpressAd ttNativeExpressAd
     * @return 广告信息
     */
    public static ResolveAdData resolveInterstitialExpressAdInfo(TTNativeExpressAd ttNativeExpressAd) {
        if (ttNativeExpressAd == null) {
            return null;
        }
        try {
            // Interstitial express ads check only the concrete class, while
            // resolveNativeExpressAdInfo below also tries ancestors for the same ad type.
            Field field = ttNativeExpressAd.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object adObject = field.get(ttNativeExpressAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 解析原生模板广告
     * @param ttNativeExpressAd ttNativeExpressAd
     * @return 广告信息
     */
    public static ResolveAdData resolveNativeExpressAdInfo(TTNativeExpressAd ttNativeExpressAd) {
        if (ttNativeExpressAd == null) {
            return null;
        }
        try {
            // The field starts as null so that it is definitely assigned on every path through the
            // nested try blocks.
            Field field = null;
            // 字段可能声明在类本身或其父类、祖父类中
            try {
                // The lookup order is the class, then its parent, then its grandparent; if the
                // field lives on the grandparent, two stack traces are printed before the lookup
                // succeeds.
                field = ttNativeExpressAd.getClass().getDeclaredField(StringDecoder.decode(""));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                try {
                    field = ttNativeExpressAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
                } catch (NoSuchFieldException e1) {
                    e1.printStackTrace();
                    // A miss at this third level is not caught locally and propagates to the outer
                    // catch, which returns null.
                    field = ttNativeExpressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
                }
            }
            field.setAccessible(true);
            Object adObject = field.get(ttNativeExpressAd);
            Method method = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return commonPrase(method, adObject);
        } catch (Exception e) {
            // 反射失败时返回 null
        }
        return null;
    }

    /**
     * 通用数据提取
     *
     * @param method 返回 JSONObject 的方法
     * @param adObject 调用对象
     * @return 数据，JSON 为空时返回 null
     */
    public static ResolveAdData commonPrase(Method method, Object adObject) throws IllegalAccessException, InvocationTargetException, JSONException {
        // the fields are AdvertiserCrawlers.parse's, which reads the same record field for field
        ResolveAdData adData = null;
        // The method is invoked with no arguments; a null JSONObject skips all parsing and the
        // method returns null.
        JSONObject jsonObject = (JSONObject) method.invoke(adObject);

        if (jsonObject != null) {

            // The result object is created as soon as the JSON is non-null, so a JSON with none of
            // the expected keys still yields a ResolveAdData with every field at its default.
            adData = new ResolveAdData();

            // Each value follows the same pattern: a key that is present but holds an empty string
            // leaves the field untouched, while a value getString cannot supply throws
            // JSONException out of commonPrase, and callers then discard everything already parsed
            // by returning null.
            if (jsonObject.has(StringDecoder.decode(""))) {
                String value = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    adData.adId = value;
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                String value = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    adData.renderType = value;
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                // getJSONObject throws if this key holds something other than an object, so a
                // malformed nested block aborts the whole parse rather than only this section.
                JSONObject info = jsonObject.getJSONObject(StringDecoder.decode(""));

                if (info.has(StringDecoder.decode(""))) {
                    String value = info.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.adTitle = value;
                    }
                }

                // Inside the nested object each field is filled independently, so a missing key
                // here does not stop the keys that follow it.
                if (info.has(StringDecoder.decode(""))) {
                    String value = info.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.appVersion = value;
                    }
                }

                if (info.has(StringDecoder.decode(""))) {
                    String value = info.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.publisher = value;
                    }
                }

                if (info.has(StringDecoder.decode(""))) {
                    String value = info.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.locale = value;
                    }
                }

                if (info.has(StringDecoder.decode(""))) {
                    String value = info.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.sourceUrl = value;
                    }
                }

                // 两个值都存在时以分隔符拼接
                if (info.has(StringDecoder.decode("")) && info.has(StringDecoder.decode(""))) {
                    // Both values must also be non-empty; if either is empty, appSize keeps its
                    // default. For example, first "A" and second "B" produce "A" followed by the
                    // decoded separator and then "B".
                    String first = info.getString(StringDecoder.decode(""));
                    String second = info.getString(StringDecoder.decode(""));

                    if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                        adData.appSize = first + StringDecoder.decode("") + second;
                    }
                }
            }

            // This read is back on the top-level object, after the nested block has closed.
            if (jsonObject.has(StringDecoder.decode(""))) {
                String value = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    adData.networkType = value;
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                // getJSONArray throws if the value is not an array, which again aborts the whole
                // parse.
                JSONArray items = jsonObject.getJSONArray(StringDecoder.decode(""));
                if (items != null && items.length() > 0) {
                    // Only the first element is read, so later elements never contribute, and an
                    // empty array skips this block entirely; getJSONObject(0) throws if that
                    // element is not an object.
                    JSONObject item = items.getJSONObject(0);
                    if (item != null && item.has(StringDecoder.decode(""))) {
                        String value = item.getString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adData.imageUrl = value;
                        }
                    }

                    // Two values are joined into imageSize the same way as appSize, and both must
                    // be present and non-empty.
                    if (item != null && item.has(StringDecoder.decode("")) && item.has(StringDecoder.decode(""))) {
                        String first = item.getString(StringDecoder.decode(""));
                        String second = item.getString(StringDecoder.decode(""));

                        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                            adData.imageSize = first + StringDecoder.decode("") + second;
                        }
                    }

                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                // A separate nested object supplies the icon URL and the icon size, which is built
                // with the same two-part join.
                JSONObject entry = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (entry != null && entry.has(StringDecoder.decode(""))) {
                    String value = entry.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.iconUrl = value;
                    }
                }

                if (entry != null && entry.has(StringDecoder.decode("")) && entry.has(StringDecoder.decode(""))) {
                    String first = entry.getString(StringDecoder.decode(""));
                    String second = entry.getString(StringDecoder.decode(""));

                    if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                        // If only one of the two size values is non-empty, iconSize stays unset
                        // while iconUrl may still have been filled.
                        adData.iconSize = first + StringDecoder.decode("") + second;
                    }
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                // Only one value is taken from this nested object; any other keys in it are
                // ignored.
                JSONObject source = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (source != null && source.has(StringDecoder.decode(""))) {
                    String value = source.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.bundleId = value;
                    }
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                // Up to six fields are filled from this nested object, each checked on its own, so
                // any subset of them may end up set.
                JSONObject profile = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (profile != null && profile.has(StringDecoder.decode(""))) {
                    String value = profile.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.timestamp = value;
                    }
                }

                if (profile != null && profile.has(StringDecoder.decode(""))) {
                    String value = profile.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.deviceId = value;
                    }
                }

                if (profile != null && profile.has(StringDecoder.decode(""))) {
                    String value = profile.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.label = value;
                    }
                }

                if (profile != null && profile.has(StringDecoder.decode(""))) {
                    String value = profile.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.os = value;
                    }
                }

                if (profile != null && profile.has(StringDecoder.decode(""))) {
                    String value = profile.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.osVersion = value;
                    }
                }

                if (profile != null && profile.has(StringDecoder.decode(""))) {
                    String value = profile.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.model = value;
                    }
                }
            }

            // Back at the top level, the next two values are read directly as strings.
            if (jsonObject.has(StringDecoder.decode(""))) {
                String value = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    adData.clickUrl = value;
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                String value = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    adData.landingUrl = value;
                }
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                // The last nested object supplies a single value; as elsewhere, a wrong value type
                // throws and discards the earlier results.
                JSONObject meta = jsonObject.getJSONObject(StringDecoder.decode(""));
                if (meta != null && meta.has(StringDecoder.decode(""))) {
                    String value = meta.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(value)) {
                        adData.userAgent = value;
                    }
                }
            }

        }
        // This is null only when the invoked method returned null; otherwise it is an object that
        // may be only partly filled, with unset fields at their defaults.
        return adData;
    }

}
