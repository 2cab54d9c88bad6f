/*
 * Pulls ad creative and request metadata out of Pangolin SDK ad objects by reflection and
 * normalizes it into ResolveAdData records. Each nested crawler binds one SDK ad interface to
 * AdCrawler. A crawler reads a private field, named by a decoded string, from the ad's runtime
 * class or one of its ancestors. It then calls one of two candidate getters on that field's value
 * to obtain a JSONObject and hands it to the shared parse method. All crawlers report the same SDK
 * identity through provideThirdPartyLibrary, whose version comes from the plugin manager when the
 * plugin is installed.
 */
package org.lorvaria.mediation.pangolin;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.common.base.Optional;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.util.ResolveAdData;
import app.ad.crawl.base.AdCrawler;
import app.ad.crawl.base.CrawlException;
import app.util.OptionalProvider;

import app.link.route.deeplink.StringDecoder;

/**
 * Lint limits callers to the same library group, so these crawlers are meant to be created by
 * mediation code inside this module rather than by apps.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    // 穿山甲信息流原生素材解析
    public static final class TTFeedAdCrawler extends AdCrawler<TTFeedAd> {

        /**
         * Type codes pick the private parsing path used by crawl. The values 0x0001 and 0x0002 are
         * reused by other crawlers here, so a code only has meaning inside its own class.
         */
        public static final int TYPE_PangolinNativeFeedAd = 0x0001;
        public static final int TYPE_PangolinNativeFeedExpressAd = 0x0002;

        /**
         * flag = false means exactly one code is passed, never a bitwise combination. The
         * annotation is checked by lint only, so any int still reaches the constructor at runtime.
         */
        @IntDef(flag = false, value = {
                TYPE_PangolinNativeFeedAd
                , TYPE_PangolinNativeFeedExpressAd
        })
        public @interface TypeDef {

        }

        /**
         * Set once in the constructor, so an instance parses a single layout for its whole life.
         */
        @TypeDef
        public final int type;

        /**
         * The provider goes to AdCrawler unchanged; only the type code is kept here.
         */
        public TTFeedAdCrawler(@TypeDef int type, @NonNull OptionalProvider<TTFeedAd> provider) {
            super(provider);
            this.type = type;
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            // Every crawler delegates here, so the reported SDK name and version are the same
            // whichever ad type was crawled.
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTFeedAd advertiser) {
            // Dispatches on the stored code. The default branch is reachable because the IntDef
            // does not stop unlisted ints at runtime.
            switch (type) {
                case TYPE_PangolinNativeFeedAd:
                    return crawlForPangolinNativeFeedAd(advertiser);
                case TYPE_PangolinNativeFeedExpressAd:
                    return crawlForPangolinNativeFeedExpressAd(advertiser);
                default:
                    // The message is a decoded prefix, the rejected code, then a decoded suffix.
                    // For example, type 3 yields the prefix, then "3", then the suffix.
                    throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(""))
                            .append(this.type).append(StringDecoder.decode("")).toString());
            }
        }

        // 穿山甲自渲染广告 Feed 解析
        @NonNull
        private Optional<ResolveAdData> crawlForPangolinNativeFeedAd(@NonNull TTFeedAd advertiser) {
            // The field is looked up on the direct superclass of the runtime class, not the class
            // itself, so the data holder is expected one level up the hierarchy.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass().getSuperclass(), advertiser, StringDecoder.decode(""), Object.class);
            // With no field value there is nothing to query, so the method falls straight through
            // to the absent result.
            if (method.isPresent()) {
                Object dataObject = method.get();
                JSONObject data = null;
                // First getter attempt. Any failure is swallowed and leaves data null, including a
                // missing method, an access error, or a ClassCastException when the result is not
                // a JSONObject.
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    // The second getter runs only when the first produced nothing, so the first
                    // name wins whenever both methods exist.
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        // Any exception from the second getter or from parse is swallowed below,
                        // so this path returns absent rather than throwing.
                        return Optional.of(parse(data));
                    }
                } catch (Throwable ignore) {
                }
            }
            // Reached when the field is missing or both getters fail; callers must treat absent as
            // "no data" and not as an error.
            return Optional.absent();
        }

        // 穿山甲自渲染广告 Feed Express 解析
        @NonNull
        private Optional<ResolveAdData> crawlForPangolinNativeFeedExpressAd(@NonNull TTFeedAd advertiser) {
            return Optional.absent();
        }


    }

    public static final class TTBannerAdCrawler extends AdCrawler<TTBannerAd> {

        /**
         * Only the provider is taken; this crawler has no type code because it handles a single
         * banner form.
         */
        public TTBannerAdCrawler(@NonNull OptionalProvider<TTBannerAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTBannerAd advertiser) {
            return Optional.absent();
        }
    }

    // 穿山甲原生素材解析
    public static final class TTNativeAdCrawler extends AdCrawler<TTNativeAd> {

        /**
         * Codes are local to this crawler and are only matched in crawl's switch.
         */
        public static final int TYPE_PangolinInterNativeAd = 0x0001;
        public static final int TYPE_PangolinNativeBannerAd = 0x0002;

        @IntDef(flag = false, value = {
                TYPE_PangolinInterNativeAd
                , TYPE_PangolinNativeBannerAd
        })
        public @interface TypeDef {

        }

        @TypeDef
        public final int type;

        /**
         * The type is stored as given; an unlisted value only fails later, when crawl reaches its
         * default branch.
         */
        public TTNativeAdCrawler(@TypeDef int type, @NonNull OptionalProvider<TTNativeAd> provider) {
            super(provider);
            this.type = type;
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTNativeAd advertiser) {
            switch (type) {
                case TYPE_PangolinInterNativeAd:
                    return Optional.absent();
                case TYPE_PangolinNativeBannerAd:
                    return Optional.absent();
                default:
                    throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(""))
                            .append(this.type).append(StringDecoder.decode("")).toString());
            }
        }

    }

    public static final class TTNativeExpressAdCrawler extends AdCrawler<TTNativeExpressAd> {

        /**
         * Four sequential codes, 1 to 4, each mapped to one private method in crawl.
         */
        public static final int TYPE_PangolinBannerExpressAd = 0x0001;
        public static final int TYPE_PangolinInterstitialExpressAd = 0x0002;
        public static final int TYPE_PangolinNativeDrawExpressAd = 0x0003;
        public static final int TYPE_PangolinNativeExpressAd = 0x0004;

        @IntDef(flag = false, value = {
                TYPE_PangolinBannerExpressAd
                , TYPE_PangolinInterstitialExpressAd
                , TYPE_PangolinNativeDrawExpressAd
                , TYPE_PangolinNativeExpressAd
        })
        public @interface TypeDef {

        }

        @TypeDef
        public final int type;

        public TTNativeExpressAdCrawler(@TypeDef int type, @NonNull OptionalProvider<TTNativeExpressAd> provider) {
            super(provider);
            this.type = type;
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTNativeExpressAd advertiser) throws CrawlException {
            // Only the interstitial path actually throws CrawlException; the other three report
            // failure by returning absent.
            switch (type) {
                case TYPE_PangolinBannerExpressAd:
                    return crawlForPangolinBannerExpressAd(advertiser);
                case TYPE_PangolinInterstitialExpressAd:
                    return crawlForPangolinInterstitialExpressAd(advertiser);
                case TYPE_PangolinNativeDrawExpressAd:
                    return crawlForPangolinNativeDrawExpressAd(advertiser);
                case TYPE_PangolinNativeExpressAd:
                    return crawlForPangolinNativeExpressAd(advertiser);
                default:
                    throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(""))
                            .append(this.type).append(StringDecoder.decode("")).toString());
            }
        }

        /**
         * 穿山甲 Banner 解析
         */
        @NonNull
        private Optional<ResolveAdData> crawlForPangolinBannerExpressAd(@NonNull TTNativeExpressAd advertiser) {
            // Unlike the feed crawler, this looks for the field on the runtime class itself and
            // does not walk to a superclass.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringDecoder.decode(""), Object.class);
            if (method.isPresent()) {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        // Success returns the parsed record; every failure before this point is
                        // silent.
                        return Optional.of(parse(data));
                    }
                } catch (Throwable ignore) {
                }
            }
            return Optional.absent();
        }

        /**
         * 穿山甲插屏解析
         */
        @NonNull
        private Optional<ResolveAdData> crawlForPangolinInterstitialExpressAd(@NonNull TTNativeExpressAd advertiser) throws CrawlException {
            // Guava's Optional.or(Optional) takes an already evaluated argument, so the superclass
            // lookup always runs even when the class's own field is found. The own-class result is
            // preferred when present.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringDecoder.decode(""), Object.class).or(getDeclaredFieldInstance(advertiser.getClass().getSuperclass(), advertiser, StringDecoder.decode(""), Object.class));
            if (!method.isPresent()) {
                // Unlike the silent paths, a missing field is raised as an error so the caller
                // learns why nothing was crawled.
                throw new CrawlException(StringDecoder.decode(""));
            } else {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        return Optional.of(parse(data));
                    } else {
                        // This is thrown inside the try, so the catch below catches it and
                        // rethrows it wrapped with the prefixed message.
                        throw new CrawlException(StringDecoder.decode(""));
                    }
                } catch (Throwable e) {
                    // Every failure in the getter phase ends here: missing method, bad cast, null
                    // data, or a parse error. The message is a decoded prefix plus the cause's
                    // message, and StringBuilder appends "null" when that message is null.
                    throw new CrawlException(new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
                }
            }
        }

        /**
         * 穿山甲自渲染（Native Draw广告）解析
         */
        @NonNull
        private Optional<ResolveAdData> crawlForPangolinNativeDrawExpressAd(@NonNull TTNativeExpressAd advertiser) {
            // The field is expected on the grandparent of the runtime class. Each superclassOf
            // result is unwrapped with orNull before it is passed on.
            Optional<?> method = getDeclaredFieldInstance(superclassOf(superclassOf(advertiser.getClass()).orNull()).orNull(), advertiser, StringDecoder.decode(""), Object.class);
            if (method.isPresent()) {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        return Optional.of(parse(data));
                    }
                } catch (Throwable ignore) {
                }
            }
            return Optional.absent();
        }

        /**
         * 穿山甲自渲染广告解析
         */
        @NonNull
        private Optional<ResolveAdData> crawlForPangolinNativeExpressAd(@NonNull TTNativeExpressAd advertiser) {
            // The class's own field is tried first.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringDecoder.decode(""), Object.class);
            if (!method.isPresent()) {
                // Only when the own-class lookup is absent is the direct superclass consulted.
                // This is lazy, unlike the eager or() in the interstitial path.
                method = getDeclaredFieldInstance(superclassOf(advertiser.getClass()).orNull(), advertiser, StringDecoder.decode(""), Object.class);
            }
            if (method.isPresent()) {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        // As in the other quiet paths, any exception from here is swallowed and
                        // turns into absent.
                        return Optional.of(parse(data));
                    }
                } catch (Throwable ignore) {
                }
            }
            return Optional.absent();
        }

    }

    // 穿山甲全屏视频素材解析
    public static final class TTFullScreenVideoAdCrawler extends AdCrawler<TTFullScreenVideoAd> {


        /**
         * This crawler has a single form, so it takes no type code.
         */
        public TTFullScreenVideoAdCrawler(@NonNull OptionalProvider<TTFullScreenVideoAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTFullScreenVideoAd advertiser) throws CrawlException {
            // The field is read from the runtime class only, with no superclass fallback.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringDecoder.decode(""), Object.class);
            if (!method.isPresent()) {
                // A missing field is an error here, matching the interstitial path rather than the
                // quiet ones.
                throw new CrawlException(StringDecoder.decode(""));
            } else {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        return Optional.of(parse(data));
                    } else {
                        throw new CrawlException(StringDecoder.decode(""));
                    }
                } catch (Throwable e) {
                    // A null-data CrawlException thrown just above is also caught here, so callers
                    // always get this prefixed form.
                    throw new CrawlException(new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
                }
            }
        }

    }

    // 穿山甲激励视频素材解析
    public static final class TTRewardVideoAdCrawler extends AdCrawler<TTRewardVideoAd> {

        /**
         * Same construction as the full-screen crawler: provider only, no type code.
         */
        public TTRewardVideoAdCrawler(@NonNull OptionalProvider<TTRewardVideoAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTRewardVideoAd advertiser) throws CrawlException {
            // Same strict pattern as the full-screen crawler: own-class field, two getters, and
            // failures raised as CrawlException.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringDecoder.decode(""), Object.class);
            if (!method.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            } else {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        return Optional.of(parse(data));
                    } else {
                        throw new CrawlException(StringDecoder.decode(""));
                    }
                } catch (Throwable e) {
                    // The cause is reduced to its message; the original exception object is not
                    // attached to the new CrawlException.
                    throw new CrawlException(new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
                }
            }
        }

    }

    // 穿山甲开屏广告解析
    public static final class TTSplashAdCrawler extends AdCrawler<TTSplashAd> {

        /**
         * This crawler has a single form and keeps no state beyond what AdCrawler holds.
         */
        public TTSplashAdCrawler(@NonNull OptionalProvider<TTSplashAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTSplashAd advertiser) {
            // Splash ads use the quiet pattern: the field comes from the runtime class, and any
            // failure yields absent instead of an exception.
            Optional<?> method = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringDecoder.decode(""), Object.class);
            if (method.isPresent()) {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        return Optional.of(parse(data));
                    }
                } catch (Throwable ignore) {
                }
            }
            return Optional.absent();
        }

    }

    // 穿山甲 TTDrawFeedAd 广告解析
    public static final class TTDrawFeedAdCrawler extends AdCrawler<TTDrawFeedAd> {

        /**
         * Draw-feed ads need no type code.
         */
        public TTDrawFeedAdCrawler(@NonNull OptionalProvider<TTDrawFeedAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return AdvertiserCrawlers.provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull TTDrawFeedAd advertiser) {
            // Looks two levels up the hierarchy, like the native draw express path, and fails
            // silently.
            Optional<?> method = getDeclaredFieldInstance(superclassOf(superclassOf(advertiser.getClass()).orNull()).orNull(), advertiser, StringDecoder.decode(""), Object.class);
            if (method.isPresent()) {
                Object dataObject = method.get();
                JSONObject data = null;
                try {
                    Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                    getter.setAccessible(true);
                    data = (JSONObject) getter.invoke(dataObject);
                } catch (Throwable ignore) {
                }
                try {
                    if (data == null) {
                        Method getter = dataObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        getter.setAccessible(true);
                        data = (JSONObject) getter.invoke(dataObject);
                    }
                    if (data != null) {
                        return Optional.of(parse(data));
                    }
                } catch (Throwable ignore) {
                }
            }
            return Optional.absent();
        }

    }

    @NonNull
    public static Optional<AdCrawler.ThirdPartyInfo> provideThirdPartyLibrary() {
        // A new object is built on every call, so callers can modify the result without affecting
        // other crawlers.
        AdCrawler.ThirdPartyInfo handler = new AdCrawler.ThirdPartyInfo();
        // The name is set before the try, so it is present even when the version lookup fails.
        handler.setSdkName(StringDecoder.decode(""));
        try {
            // The plugin is looked up by a decoded name. A null plugin leaves the version unset.
            Plugin plugin = PluginManager.getInstance().getPlugin(StringDecoder.decode(""));
            if (plugin != null) {
                // The plugin's version is stored as its decimal string form via String.valueOf.
                handler.setSdkVersion(String.valueOf(plugin.getVersion()));
            }
        } catch (Throwable ignore) {
        }
        // Always present; only the version field can be missing.
        return Optional.of(handler);
    }

    /**
     * 穿山甲解析数据统一格式
     */
    @NonNull
    public static ResolveAdData parse(@NonNull JSONObject json) {
        // the record of another version is the build's ResolveAdData: requestId, adType, appName, packageUrl and
        // platform are its adId, renderType, adTitle, sourceUrl and os
        ResolveAdData bidResult = new ResolveAdData();
        // optString returns "" for a missing key and the text form of a non-string value, so these
        // top-level fields are never null.
        bidResult.adId = json.optString(StringDecoder.decode(""));
        bidResult.renderType = json.optString(StringDecoder.decode(""));
        // optJSONObject returns null when the key is missing or the value is not an object. In
        // that case every field in this block keeps whatever value ResolveAdData started with.
        JSONObject apkObject = json.optJSONObject(StringDecoder.decode(""));
        if (apkObject != null) {
            bidResult.adTitle = apkObject.optString(StringDecoder.decode(""));
            bidResult.appVersion = apkObject.optString(StringDecoder.decode(""));
            bidResult.publisher = apkObject.optString(StringDecoder.decode(""));
            bidResult.locale = apkObject.optString(StringDecoder.decode(""));
            bidResult.sourceUrl = apkObject.optString(StringDecoder.decode(""));
            String width = apkObject.optString(StringDecoder.decode(""));
            String height = apkObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                // A size is set only when both parts are non-empty. For example, "720" and "1280"
                // give "720", the decoded separator, then "1280"; if either part is missing,
                // appSize stays unset.
                bidResult.appSize = width + StringDecoder.decode("") + height;
            }
        }
        bidResult.networkType = json.optString(StringDecoder.decode(""));
        // optJSONArray returns null for a missing key or a non-array value, which skips the image
        // fields entirely.
        JSONArray listObject = json.optJSONArray(StringDecoder.decode(""));
        if (listObject != null) {
            // 只取第一组数据
            JSONObject obj = listObject.optJSONObject(0);
            if (obj != null) {
                bidResult.imageUrl = obj.optString(StringDecoder.decode(""));
                String width = obj.optString(StringDecoder.decode(""));
                String height = obj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                    // Built with the same both-parts rule and separator as appSize.
                    bidResult.imageSize = width + StringDecoder.decode("") + height;
                }
            }
        }
        // Icon fields are filled only when this nested object exists, with the same width and
        // height rule.
        JSONObject iconObject = json.optJSONObject(StringDecoder.decode(""));
        if (iconObject != null) {
            bidResult.iconUrl = iconObject.optString(StringDecoder.decode(""));
            String width = iconObject.optString(StringDecoder.decode(""));
            String height = iconObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                bidResult.iconSize = width + StringDecoder.decode("") + height;
            }
        }
        bidResult.bundleId = json.optString(StringDecoder.decode(""));
        // The device fields come from one nested object; when it is absent, all six stay unset
        // together.
        JSONObject deviceObject = json.optJSONObject(StringDecoder.decode(""));
        if (deviceObject != null) {
            bidResult.timestamp = deviceObject.optString(StringDecoder.decode(""));
            bidResult.deviceId = deviceObject.optString(StringDecoder.decode(""));
            bidResult.label = deviceObject.optString(StringDecoder.decode(""));
            bidResult.os = deviceObject.optString(StringDecoder.decode(""));
            bidResult.osVersion = deviceObject.optString(StringDecoder.decode(""));
            bidResult.model = deviceObject.optString(StringDecoder.decode(""));
        }
        // Read from top-level keys, so these two fields are "" rather than null when absent.
        bidResult.clickUrl = json.optString(StringDecoder.decode(""));
        bidResult.landingUrl = json.optString(StringDecoder.decode(""));
        // The user agent is the only field taken from this nested object.
        JSONObject userObject = json.optJSONObject(StringDecoder.decode(""));
        if (userObject != null) {
            bidResult.userAgent = userObject.optString(StringDecoder.decode(""));
        }
        // Returns a fresh record per call; nothing is cached or shared between crawls.
        return bidResult;
    }


}
