/*
 * Extracts ad metadata from inside the ad SDK's splash, reward video, interstitial and native ad
 * objects, and describes the integrated SDK version. Each nested crawler walks a fixed chain of
 * private fields by reflection, starting at the ad object, until it reaches a JSONObject. It then
 * hands that object to parse, which copies known keys into a new ResolveAdData. Every crawler
 * reports the same library information through provideThirdPartyLibrary, which reads a version
 * file with readAll. No state is cached between calls, so each crawl repeats the whole walk.
 */
package org.lorvaria.mediation.gdtunion;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.status.SDKStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

import app.ads.util.ResolveAdData;
import app.ad.crawl.base.AdCrawler;
import app.ad.crawl.base.CrawlException;
import app.util.ArrayUtils;
import app.util.JsonUtils;
import app.util.OptionalProvider;
import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

/**
 * Restricted to the library group. It holds static helpers plus nested crawler classes and keeps
 * no state of its own.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    /**
     * Builds a fresh ResolveAdData from one flat ad JSON object. Each simple field is read with
     * getOptionalString and orNull, so a key missing from the JSON leaves that field null.
     */
    @NonNull
    public static ResolveAdData parse(@NonNull JSONObject jsonObject) {
        // the record of another version (Builder) is the build's ResolveAdData: each field goes to its nearest one
        final ResolveAdData platformData = new ResolveAdData();

        platformData.adId = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        platformData.label = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        platformData.adTitle = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();

        // Two keys feed token. It is set only when both values are non-empty, joined by a decoded
        // separator: values x and y give x, then the separator, then y. If either is null or
        // empty, token is not assigned here.
        String token1 = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        String token2 = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        if (!TextUtils.isEmpty(token1) && !TextUtils.isEmpty(token2)) {
            platformData.token = new StringBuilder(token1).append(StringDecoder.decode("")).append(token2).toString();
        }

        platformData.iconUrl = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        platformData.sourceUrl = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        platformData.extra = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();

        // Same rule as token: channel is set only when both values are non-empty, joined by a
        // decoded separator.
        String token3 = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        String token4 = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        if (!TextUtils.isEmpty(token3) && !TextUtils.isEmpty(token4)) {
            platformData.channel = new StringBuilder(token3).append(StringDecoder.decode("")).append(token4).toString();
        }

        platformData.packageName = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        platformData.renderType = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        platformData.adVersion = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();

        // optJSONObject returns null when the key is missing or its value is not an object. In
        // that case the five fields below are not assigned at all, rather than set to null.
        final JSONObject permissionJsonObject = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (permissionJsonObject != null) {
            platformData.publisher = JsonUtils.getOptionalString(permissionJsonObject, StringDecoder.decode("")).orNull();
            platformData.appId = JsonUtils.getOptionalString(permissionJsonObject, StringDecoder.decode("")).orNull();
            platformData.adTrackingState = JsonUtils.getOptionalString(permissionJsonObject, StringDecoder.decode("")).orNull();
            platformData.region = JsonUtils.getOptionalString(permissionJsonObject, StringDecoder.decode("")).orNull();
            platformData.appVersion = JsonUtils.getOptionalString(permissionJsonObject, StringDecoder.decode("")).orNull();
        }

        // slotName is read from the top-level object, not from the nested one above.
        platformData.slotName = JsonUtils.getOptionalString(jsonObject, StringDecoder.decode("")).orNull();
        return platformData;
    }

    /**
     * Always returns a present Optional. The SDK version comes from SDKStatus, and the version
     * code is added only when every reflective step below succeeds.
     */
    @NonNull
    public static Optional<AdCrawler.ThirdPartyInfo> provideThirdPartyLibrary() {
        AdCrawler.ThirdPartyInfo library = new AdCrawler.ThirdPartyInfo();
        library.setSdkVersion(SDKStatus.getIntegrationSDKVersion());

        // The version code is read from a file located through the SDK via reflection.
        try {

            // Looks up an SDK class and a method on it taking a Context, both by decoded names. A
            // missing class or method, or an access failure, lands in the catch below and skips
            // the version code.
            final Class<?> sdkClass = Class.forName(StringDecoder.decode(""));

            final Method declaredMethod = sdkClass.getDeclaredMethod(StringDecoder.decode(""), Context.class);
            declaredMethod.setAccessible(true);

            // invoke gets null as its receiver, so the method must be static. A null result skips
            // the version code.
            File versionFile = (File) declaredMethod.invoke(null, AppUtils.getContext());
            if (versionFile != null) {
                String versionText = readAll(versionFile);
                if (!Strings.isNullOrEmpty(versionText)) {
                    // split treats the decoded separator as a regular expression. The emptiness
                    // check guards text made only of separators, because that splits to an empty
                    // array and would make index 0 fail.
                    String[] versionParts = versionText.split(StringDecoder.decode(""));
                    if(!ArrayUtils.isEmpty(versionParts)) {
                        // The first part is parsed as an int and turned back into text, so 0042
                        // becomes 42. Text that is not a number throws NumberFormatException,
                        // which the catch swallows, leaving the version code unset.
                        library.setVersionCode(String.valueOf(Integer.parseInt(versionParts[0])));
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        // Reached on success and on any failure above, so callers still get the SDK version when
        // the version code could not be read.
        return Optional.of(library);
    }

    /**
     * Returns the file's lines joined with their line breaks removed: lines a and b give ab. An
     * empty file gives an empty string. A null file, a missing file or any IOException gives null.
     * The reader is closed by try-with-resources on both paths.
     */
    public static String readAll(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            return sb.toString();
        } catch (IOException ignore) {
        }
        return null;
    }


    /**
     * 开屏广告
     */
    public final static class SplashADCrawler extends AdCrawler<SplashAD> {

        /**
         * Passes the provider to AdCrawler; this crawler adds no fields of its own.
         */
        public SplashADCrawler(@NonNull OptionalProvider<SplashAD> provider) {
            super(provider);
        }

        /**
         * Every crawler in this file returns the same library description, rebuilt and file-read
         * on each call.
         */
        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }


        /**
         * Walks five object fields and then one JSONObject field. The first link is searched two
         * superclasses above the concrete SplashAD class; each later link is searched on the
         * runtime class of the previous value. Any missing link returns absent instead of
         * throwing, unlike the reward video and interstitial crawlers.
         */
        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull SplashAD splashAD) {
            // 1. Get Mirror of the SplashAD.
            Optional<?> splashObject = getDeclaredFieldInstance(superclassOf(superclassOf(splashAD.getClass()).orNull()).orNull(), splashAD, StringDecoder.decode(""), Object.class);
            if (!splashObject.isPresent()) {
                return Optional.absent();
            }
            Optional<?> splashADZoomOutViewObject = getDeclaredFieldInstance(splashObject.get().getClass(), splashObject.get(), StringDecoder.decode(""), Object.class);
            if (!splashADZoomOutViewObject.isPresent()) {
                return Optional.absent();
            }
            Optional<?> gdtSplashADZoomOutViewObject = getDeclaredFieldInstance(splashADZoomOutViewObject.get().getClass(), splashADZoomOutViewObject.get(), StringDecoder.decode(""), Object.class);
            if (!gdtSplashADZoomOutViewObject.isPresent()) {
                return Optional.absent();
            }
            Optional<?> gdtSplashDataObject = getDeclaredFieldInstance(gdtSplashADZoomOutViewObject.get().getClass(), gdtSplashADZoomOutViewObject.get(), StringDecoder.decode(""), Object.class);
            if (!gdtSplashDataObject.isPresent()) {
                return Optional.absent();
            }
            Optional<?> splashJsonObject = getDeclaredFieldInstance(gdtSplashDataObject.get().getClass(), gdtSplashDataObject.get(), StringDecoder.decode(""), Object.class);
            if (!splashJsonObject.isPresent()) {
                return Optional.absent();
            }

            // a JSONObject
            Optional<?> jsonObject = getDeclaredFieldInstance(splashJsonObject.get().getClass().getSuperclass(), splashJsonObject.get(), StringDecoder.decode(""), JSONObject.class);
            // The JSON field is searched on the superclass of the last object's class, not on its
            // own class.
            if (jsonObject.isPresent()) {
                // 2. Get Data Of The SplashAD;
                return Optional.of(AdvertiserCrawlers.parse((JSONObject) (jsonObject.get())));
            }

            return Optional.absent();
        }
    }// SplashADCrawler end.

    /**
     * 激励视频广告
     */
    public final static class RewardVideoADCrawler extends AdCrawler<RewardVideoAD> {

        public RewardVideoADCrawler(@NonNull OptionalProvider<RewardVideoAD> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }


        /**
         * Uses the same walk pattern with three object links and a JSON field on the superclass.
         * Every missing link throws CrawlException with a decoded message, so callers handle an
         * exception here rather than an absent result.
         */
        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull RewardVideoAD rewardVideoAD) throws CrawlException {
            // 1. Get Mirror of the RewardVideoAD.
            Optional<?> iRewardVideoADAPIObject = getDeclaredFieldInstance(superclassOf(superclassOf(rewardVideoAD.getClass()).orNull()).orNull(), rewardVideoAD, StringDecoder.decode(""), Object.class);
            if (!iRewardVideoADAPIObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            // The first link lands on an object whose own runtime class declares the next field.
            Optional<?> rewardVideoADImplObject = getDeclaredFieldInstance(iRewardVideoADAPIObject.get().getClass(), iRewardVideoADAPIObject.get(), StringDecoder.decode(""), Object.class);
            if (!rewardVideoADImplObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            // This field is searched one class above the impl object's runtime class, so a
            // subclass-declared field of the same name would not be found.
            Optional<?> gdtRewardVideoADAPIObject = getDeclaredFieldInstance(superclassOf(rewardVideoADImplObject.get().getClass()).orNull(), rewardVideoADImplObject.get(), StringDecoder.decode(""), Object.class);
            if (!gdtRewardVideoADAPIObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            Optional<?> jsonObject = getDeclaredFieldInstance(gdtRewardVideoADAPIObject.get().getClass().getSuperclass(), gdtRewardVideoADAPIObject.get(), StringDecoder.decode(""), JSONObject.class);
            if (jsonObject.isPresent()) {
                return Optional.of(AdvertiserCrawlers.parse((JSONObject) (jsonObject.get())));
            }
            // Reached only when the walk succeeded up to the last object but its JSON field was
            // absent.
            throw new CrawlException(StringDecoder.decode(""));
        }
    }// RewardVideoADCrawler end.

    /**
     * 插屏，插屏全屏。
     */
    public final static class UnifiedInterstitialADCrawler extends AdCrawler<UnifiedInterstitialAD> {

        /**
         * 广告的类型:
         * <p/>
         * {@link #TYPE_INTERSTITIAL}
         * <p/>
         * {@link #TYPE_INTERSTITIAL_FULLSCREEN}
         */
        @InterstitialType
        public final int type;

        /**
         * 广告的类型: 插屏；插屏全屏
         */
        public UnifiedInterstitialADCrawler(@InterstitialType int type, @NonNull OptionalProvider<UnifiedInterstitialAD> provider) {
            super(provider);
            this.type = type;
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }


        /**
         * Dispatches on the type fixed at construction: 1 walks the interstitial chain and 2 the
         * full-screen chain. Any other value, such as 3, throws IllegalArgumentException with a
         * message that embeds the value.
         */
        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull UnifiedInterstitialAD unifiedInterstitialAD) throws CrawlException {
            // 1. Get Mirror of the UnifiedInterstitialAD.
            switch (type) {
                case TYPE_INTERSTITIAL:
                    return crawlForInterstitial(unifiedInterstitialAD);
                case TYPE_INTERSTITIAL_FULLSCREEN:
                    return crawlForInterstitialFullScreen(unifiedInterstitialAD);
                default:
                    throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode("")).append(type).append(StringDecoder.decode("")).toString());
            }
        }

        /**
         * Marks the type field and constructor argument. The values used are the two constants
         * below, and crawl rejects anything else at run time.
         */
        public @interface InterstitialType {
        }

        /**
         * These values are matched by the switch in crawl, so changing them changes which chain a
         * stored type selects.
         */
        public static final int TYPE_INTERSTITIAL = 1;
        public static final int TYPE_INTERSTITIAL_FULLSCREEN = 2;


        /**
         * Walks four object links, starting two superclasses above the ad's class, then reads a
         * JSONObject. Every missing link throws CrawlException.
         */
        @NonNull
        private Optional<ResolveAdData> crawlForInterstitial(@NonNull UnifiedInterstitialAD splashAD) throws CrawlException {
            Optional<?> iInterstitialADAPIObject = getDeclaredFieldInstance(superclassOf(superclassOf(splashAD.getClass()).orNull()).orNull(), splashAD, StringDecoder.decode(""), Object.class);
            if (!iInterstitialADAPIObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Optional<?> interstitialADImplObject = getDeclaredFieldInstance(iInterstitialADAPIObject.get().getClass(), iInterstitialADAPIObject.get(), StringDecoder.decode(""), Object.class);
            if (!interstitialADImplObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Optional<?> gdtIterstitialADObject = getDeclaredFieldInstance(interstitialADImplObject.get().getClass(), interstitialADImplObject.get(), StringDecoder.decode(""), Object.class);
            if (!gdtIterstitialADObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            Optional<?> gdtOptionObject = getDeclaredFieldInstance(gdtIterstitialADObject.get().getClass(), gdtIterstitialADObject.get(), StringDecoder.decode(""), Object.class);
            if (!gdtOptionObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            // The JSON field is first looked for on the option object's own class. Only if absent
            // is it looked for on the direct superclass, so the walk works whichever of the two
            // declares it.
            Optional<?> jsonObject = getDeclaredFieldInstance(gdtOptionObject.get().getClass(), gdtOptionObject.get(), StringDecoder.decode(""), JSONObject.class);

            if (!jsonObject.isPresent()) {
                // Fall back to the superclass field.
                jsonObject = getDeclaredFieldInstance(gdtOptionObject.get().getClass().getSuperclass(), gdtOptionObject.get(), StringDecoder.decode(""), JSONObject.class);
            }
            if (!jsonObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            } else {
                // 2. Get Data
                return Optional.of(AdvertiserCrawlers.parse((JSONObject) jsonObject.get()));
            }
        }

        /**
         * Walks four object links, then reads the JSON field from the superclass of the last
         * object's class. Unlike crawlForInterstitial, there is no second try on the object's own
         * class.
         */
        @NonNull
        private Optional<ResolveAdData> crawlForInterstitialFullScreen(@NonNull UnifiedInterstitialAD iSplashAD) throws CrawlException {
            Optional<?> interstitialFullScreenADAPIOptional = getDeclaredFieldInstance(superclassOf(superclassOf(iSplashAD.getClass()).orNull()).orNull(), iSplashAD, StringDecoder.decode(""), Object.class);
            if (!interstitialFullScreenADAPIOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            Optional<?> interstitialFullScreenADImplOptional = getDeclaredFieldInstance(interstitialFullScreenADAPIOptional.get().getClass(), interstitialFullScreenADAPIOptional.get(), StringDecoder.decode(""), Object.class);
            if (!interstitialFullScreenADImplOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Optional<?> mInterstitialFullScreenADOptional = getDeclaredFieldInstance(interstitialFullScreenADImplOptional.get().getClass(), interstitialFullScreenADImplOptional.get(), StringDecoder.decode(""), Object.class);
            if (!mInterstitialFullScreenADOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            Optional<?> jSONObjectOptional = getDeclaredFieldInstance(mInterstitialFullScreenADOptional.get().getClass(), mInterstitialFullScreenADOptional.get(), StringDecoder.decode(""), Object.class);
            if (!jSONObjectOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            Optional<?> jsonObject = getDeclaredFieldInstance(jSONObjectOptional.get().getClass().getSuperclass(), jSONObjectOptional.get(), StringDecoder.decode(""), JSONObject.class);

            if (!jsonObject.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            } else {
                // 2. Get Data
                return Optional.of(AdvertiserCrawlers.parse((JSONObject) jsonObject.get()));
            }
        }
    }// UnifiedInterstitialADCrawler end.

    /**
     * 信息流
     */
    public final static class NativeExpressADViewCrawler extends AdCrawler<NativeExpressADView> {

        public NativeExpressADViewCrawler(@NonNull OptionalProvider<NativeExpressADView> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * Starts at the view's own class rather than a superclass. It then picks one of two field
         * paths by the adapter object's canonical class name, returning absent on any missing
         * link.
         */
        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull NativeExpressADView iNativeExpressADView) {
            // 1. Get Mirror of the NativeExpressADView.
            Optional<?> nativeExpressADViewAdapterObject = getDeclaredFieldInstance(iNativeExpressADView.getClass(), iNativeExpressADView, StringDecoder.decode(""), Object.class);

            if (!nativeExpressADViewAdapterObject.isPresent()) {
                return Optional.absent();
            }

            // Stays absent unless one of the two branches below finds the JSON field, so an
            // adapter whose class matches neither name yields absent.
            Optional<?> mOptional = Optional.absent();
            // The adapter's concrete class decides where the JSON data is held.
            String adapterClassName = Optional.fromNullable(nativeExpressADViewAdapterObject.get().getClass().getCanonicalName()).or("");
            // getCanonicalName is null for anonymous and local classes. The or fallback to an
            // empty string keeps equals from failing and simply matches neither branch.
            if (adapterClassName.equals(StringDecoder.decode(""))) {
                // First path: one object link, then the JSON field on that object's own class.
                Optional<?> gdtVideoObject = getDeclaredFieldInstance(nativeExpressADViewAdapterObject.get().getClass(), nativeExpressADViewAdapterObject.get(), StringDecoder.decode(""), Object.class);

                if (!gdtVideoObject.isPresent()) {
                    return Optional.absent();
                }

                mOptional = getDeclaredFieldInstance(gdtVideoObject.get().getClass(), gdtVideoObject.get(), StringDecoder.decode(""), JSONObject.class);
            } else if (adapterClassName.equals(StringDecoder.decode(""))) {
                // Second path: two object links, then the JSON field searched on the superclass of
                // the last object's class.
                Optional<?> nativeExpressADViewAdapterImplOptional = getDeclaredFieldInstance(nativeExpressADViewAdapterObject.get().getClass(), nativeExpressADViewAdapterObject.get(), StringDecoder.decode(""), Object.class);
                if (!nativeExpressADViewAdapterImplOptional.isPresent()) {
                    return Optional.absent();
                }
                Optional<?> jSONObjectOptional = getDeclaredFieldInstance(nativeExpressADViewAdapterImplOptional.get().getClass(), nativeExpressADViewAdapterImplOptional.get(), StringDecoder.decode(""), Object.class);
                if (!jSONObjectOptional.isPresent()) {
                    return Optional.absent();
                }

                mOptional = getDeclaredFieldInstance(superclassOf(jSONObjectOptional.get().getClass()).orNull(), jSONObjectOptional.get(), StringDecoder.decode(""), JSONObject.class);
            }


            if (mOptional.isPresent()) {
                // 2. Get Data Of The NativeExpressADView;
                return Optional.of(AdvertiserCrawlers.parse((JSONObject) (mOptional.get())));
            }
            return Optional.absent();
        }
    }// NativeExpressADViewCrawler end.

    /**
     * 信息流
     */
    public final static class NativeUnifiedADDataCrawler extends AdCrawler<NativeUnifiedADData> {

        /**
         * Passes the provider to AdCrawler; like the other crawlers it keeps no extra state.
         */
        public NativeUnifiedADDataCrawler(@NonNull OptionalProvider<NativeUnifiedADData> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * Follows two object links from the data object's own class, then reads the JSON field on
         * the superclass of the second object's class. A missing link at any step returns absent
         * rather than throwing.
         */
        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull NativeUnifiedADData nativeUnifiedADData) {
            // 1. Get Mirror of the NativeUnifiedADData.
            Optional<?> mInativeUnifiedADDataObject = getDeclaredFieldInstance(nativeUnifiedADData.getClass(), nativeUnifiedADData, StringDecoder.decode(""), Object.class);
            if (!mInativeUnifiedADDataObject.isPresent()) {
                return Optional.absent();
            }
            Optional<?> mNativeUnifiedDataObject = getDeclaredFieldInstance(mInativeUnifiedADDataObject.get().getClass(), mInativeUnifiedADDataObject.get(), StringDecoder.decode(""), Object.class);

            if (!mNativeUnifiedDataObject.isPresent()) {
                return Optional.absent();
            }
            // The third lookup starts one class above the second object's runtime class, matching
            // where this chain declares its JSON field.
            Optional<?> jSONObjectOptional = getDeclaredFieldInstance(mNativeUnifiedDataObject.get().getClass().getSuperclass(), mNativeUnifiedDataObject.get(), StringDecoder.decode(""), JSONObject.class);
            if (!jSONObjectOptional.isPresent()) {
                return Optional.absent();
            }
            // 2. Get Data Of The NativeUnifiedADData;
            return Optional.of(AdvertiserCrawlers.parse((JSONObject) (jSONObjectOptional.get())));
        }


    }// NativeUnifiedADDataCrawler end.

}
