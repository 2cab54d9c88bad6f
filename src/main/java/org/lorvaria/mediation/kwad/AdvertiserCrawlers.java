/*
 * Pulls advertiser metadata out of Kwad SDK ad objects for the mediation layer. Each nested
 * crawler reads an AdTemplate from a declared field of the SDK class for its ad type, takes the
 * template's raw JSON string, and hands it to the shared parse method, which copies selected JSON
 * values onto a ResolveAdData. All crawlers report the same SDK details through
 * provideThirdPartyLibrary. The draw, feed, native, interstitial and splash crawlers answer absent
 * when the template or its JSON is missing, while the full-screen and reward video crawlers throw
 * CrawlException instead.
 */
package org.lorvaria.mediation.kwad;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.kwad.components.ad.draw.c_2;
import com.kwad.components.ad.feed.d;
import com.kwad.components.ad.interstitial.b_2;
import com.kwad.components.ad.reward.h_2;
import com.kwad.components.ad.splashscreen.KsSplashScreenAdControl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.util.ResolveAdData;
import app.ad.crawl.base.AdCrawler;
import app.ad.crawl.base.CrawlException;
import app.util.OptionalProvider;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {


    public static final class KsDrawAdCrawler extends AdCrawler<KsDrawAd> {

        public KsDrawAdCrawler(@NonNull final OptionalProvider<KsDrawAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            // Every crawler delegates here, so all Kwad ad types report the same SDK name and
            // version.
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsDrawAd instance) {
            // The field is looked up on c_2 by a decoded name and typed as AdTemplate; an absent
            // template and a null or empty mOriginJString both end in Optional.absent() rather
            // than an exception.
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(c_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (adTemplate.isPresent()) {
                final String originJson = adTemplate.get().mOriginJString;
                if (!Strings.isNullOrEmpty(originJson)) {
                    return AdvertiserCrawlers.parse(originJson);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsFeedAdCrawler extends AdCrawler<KsFeedAd> {

        public KsFeedAdCrawler(@NonNull final OptionalProvider<KsFeedAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsFeedAd instance) {
            // Same lookup as the draw crawler, but the field is read from d in the SDK's feed
            // package.
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(d.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (adTemplate.isPresent()) {
                final String originJson = adTemplate.get().mOriginJString;
                if (!Strings.isNullOrEmpty(originJson)) {
                    return AdvertiserCrawlers.parse(originJson);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsNativeAdCrawler extends AdCrawler<KsNativeAd> {

        public KsNativeAdCrawler(@NonNull final OptionalProvider<KsNativeAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsNativeAd instance) {
            // The c_2 from the e package is written fully qualified because the simple name c_2 is
            // already taken by the draw package import.
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.e.c_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (adTemplate.isPresent()) {
                final String originJson = adTemplate.get().mOriginJString;
                if (!Strings.isNullOrEmpty(originJson)) {
                    return AdvertiserCrawlers.parse(originJson);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsInterstitialAdCrawler extends AdCrawler<KsInterstitialAd> {

        public KsInterstitialAdCrawler(@NonNull final OptionalProvider<KsInterstitialAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsInterstitialAd instance) {
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(b_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (adTemplate.isPresent()) {
                final String originJson = adTemplate.get().mOriginJString;
                if (!Strings.isNullOrEmpty(originJson)) {
                    return AdvertiserCrawlers.parse(originJson);
                }
            }
            return Optional.absent();
        }
    }

    public static final class KsFullScreenVideoAdCrawler extends AdCrawler<KsFullScreenVideoAd> {

        public KsFullScreenVideoAdCrawler(@NonNull final OptionalProvider<KsFullScreenVideoAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsFullScreenVideoAd instance) throws CrawlException {
            // The d from the fullscreen package is written fully qualified because the simple name
            // d is already taken by the feed package import.
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.fullscreen.d.class, instance, StringDecoder.decode(""), AdTemplate.class);
            // Unlike the draw, feed, native, interstitial and splash crawlers, a missing template
            // is reported as CrawlException, so callers must handle a throw here rather than an
            // absent result.
            if (!adTemplate.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            final String originJson = adTemplate.get().mOriginJString;
            // A template that is present but holds null or empty JSON is also a CrawlException; a
            // non-empty string still goes through parse and can come back absent if parsing fails.
            if (Strings.isNullOrEmpty(originJson)) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            return AdvertiserCrawlers.parse(originJson);
        }
    }


    public static final class KsRewardVideoAdCrawler extends AdCrawler<KsRewardVideoAd> {

        public KsRewardVideoAdCrawler(@NonNull final OptionalProvider<KsRewardVideoAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsRewardVideoAd instance) throws CrawlException {
            // Same throwing contract as the full-screen crawler, with the template read from h_2
            // in the SDK's reward package.
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(h_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (!adTemplate.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            final String originJson = adTemplate.get().mOriginJString;
            if (Strings.isNullOrEmpty(originJson)) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            return AdvertiserCrawlers.parse(originJson);
        }
    }

    public static final class KsSplashScreenAdCrawler extends AdCrawler<KsSplashScreenAd> {

        public KsSplashScreenAdCrawler(@NonNull final OptionalProvider<KsSplashScreenAd> provider) {
            super(provider);
        }

        @Override
        @NonNull
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsSplashScreenAd instance) {
            // Splash ads read the template from KsSplashScreenAdControl and keep the
            // absent-on-missing contract.
            final Optional<AdTemplate> adTemplate = AdCrawler.getDeclaredFieldInstance(KsSplashScreenAdControl.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (adTemplate.isPresent()) {
                final String originJson = adTemplate.get().mOriginJString;
                if (!Strings.isNullOrEmpty(originJson)) {
                    return AdvertiserCrawlers.parse(originJson);
                }
            }
            return Optional.absent();
        }
    }

    /**
     * Builds a ResolveAdData from only the first element of a top-level array in the template
     * JSON, reading values from nested objects of that element and from the first entry of a
     * detail list. Every failure, such as a malformed string, a non-object array element or a call
     * on a missing nested object, is swallowed by the catch and yields absent, so any fields
     * already filled are discarded. A missing array or a non-object first element also gives
     * absent, while a pass that finishes returns a present result even if no field was set.
     */
    @NonNull
    public static Optional<ResolveAdData> parse(@NonNull final String json) {
        try {
            final JSONArray adArray =  (new JSONObject(json)).optJSONArray(StringDecoder.decode(""));
            if (adArray != null) {
                final JSONObject adJson =  adArray.optJSONObject(0);
                if (adJson != null) {
                    final ResolveAdData result = new ResolveAdData();
                    final JSONObject infoJson  = adJson.optJSONObject(StringDecoder.decode(""));
                    final JSONObject detailJson  = adJson.optJSONObject(StringDecoder.decode(""));

                    // infoJson comes from optJSONObject and can be null; calling has on it then
                    // throws, and the catch turns the whole parse into absent. The same holds for
                    // detailJson and downloadJson below.
                    if(infoJson.has(StringDecoder.decode(""))) {
                        String appName = infoJson.getString(StringDecoder.decode(""));
                        // Each field is assigned only when its key exists and the value is
                        // non-empty, so missing or empty values leave the ResolveAdData default
                        // untouched.
                        if(!TextUtils.isEmpty(appName)){
                            result.publisher  = appName;
                        }
                    }
                    final String appVersionKey = StringDecoder.decode("");
                    if(infoJson.has(appVersionKey)) {
                        String value = infoJson.getString(appVersionKey);
                        if(!TextUtils.isEmpty(value)){
                            result.appVersion  = value;
                        }
                    }

                    final JSONArray detailArray = detailJson.optJSONArray(StringDecoder.decode(""));
                    // A missing or empty detail list skips every per-detail field, but parsing
                    // goes on with the info and download values; only index 0 is ever read.
                    if (detailArray != null && detailArray.length() > 0) {

                        // getJSONObject throws when the first element is not an object, which ends
                        // the parse as absent.
                        final JSONObject detail = detailArray.getJSONObject(0);
                        final String adTitleKey = StringDecoder.decode("");
                        if(detail.has(adTitleKey)) {
                            String value = detail.getString(adTitleKey);
                            if(!TextUtils.isEmpty(value)){
                                result.adTitle  = value;
                            }
                        }
                        // The ad id is built from two values joined by a separator
                        final String adIdPrefixKey = StringDecoder.decode("");
                        final  String adIdSuffixKey = StringDecoder.decode("");
                        // Both parts must be present and non-empty, so with only one of them adId
                        // stays unset; for example, prefix "12" and suffix "34" give "12", then
                        // the decoded separator, then "34".
                        if(detail.has(adIdPrefixKey) && detail.has(adIdSuffixKey)){
                            String adIdPrefix = detail.getString(adIdPrefixKey);
                            String adIdSuffix = detail.getString(adIdSuffixKey);
                            if(!TextUtils.isEmpty(adIdPrefix) && !TextUtils.isEmpty(adIdSuffix)){
                                result.adId  = adIdPrefix + StringDecoder.decode("") + adIdSuffix;
                            }
                        }
                        final String descriptionKey =   StringDecoder.decode("");
                        if(detail.has(descriptionKey)) {
                            String value = detail.getString(descriptionKey);
                            if(!TextUtils.isEmpty(value)){
                                result.extra  = value;
                            }
                        }

                        final String localeKey = StringDecoder.decode("");
                        if(detail.has(localeKey)) {
                            String value = detail.getString(localeKey);
                            if(!TextUtils.isEmpty(value)){
                                result.locale  = value;
                            }
                        }

                        final String iconUrlKey =  StringDecoder.decode("");
                        if(detail.has(iconUrlKey)) {
                            String value = detail.getString(iconUrlKey);
                            if(!TextUtils.isEmpty(value)){
                                result.iconUrl  = value;
                            }
                        }

                        final String imageUrlKey =  StringDecoder.decode("");
                        if(detail.has(imageUrlKey)) {
                            String value = detail.getString(imageUrlKey);
                            if(!TextUtils.isEmpty(value)){
                                result.placement  = value;
                            }
                        }
                    }


                    // These reads go back to infoJson after the detail block; each writes its own
                    // field, but a throw here still drops every value gathered so far.
                    final String videoUrlKey =   StringDecoder.decode("");
                    if(infoJson.has(videoUrlKey)) {
                        String value =  infoJson.getString(videoUrlKey);
                        if(!TextUtils.isEmpty(value)){
                            result.videoUrl  = value;
                        }
                    }

                    final String labelKey =    StringDecoder.decode("");
                    if(infoJson.has(labelKey)) {
                        String value = infoJson.getString(labelKey);
                        if(!TextUtils.isEmpty(value)){
                            result.label  = value;
                        }
                    }

                    final String  versionKey =   StringDecoder.decode("");
                    if(infoJson.has(versionKey)) {
                        String value = infoJson.getString(versionKey);
                        if(!TextUtils.isEmpty(value)){
                            result.adVersion  = value;
                        }
                    }

                    final String timestampKey =   StringDecoder.decode("");
                    if(infoJson.has(timestampKey)) {
                        String value = infoJson.getString(timestampKey);
                        if(!TextUtils.isEmpty(value)){
                            result.timestamp  = value;
                        }
                    }


                    // The download object must exist: if it is missing, the has call below throws
                    // and the parse returns absent even when every info and detail field was
                    // found.
                    final JSONObject downloadJson  = adJson.optJSONObject(StringDecoder.decode(""));
                    final String bundleIdKey = StringDecoder.decode("");
                    if(downloadJson.has(bundleIdKey)) {
                        String value = downloadJson.getString(bundleIdKey);
                        if(!TextUtils.isEmpty(value)){
                            result.bundleId  = value;
                        }
                    }

                    // An empty value falls back to a second object
                    final String downloadUrlKey = StringDecoder.decode("");
                    // The fallback runs only when the download key exists with an empty value; if
                    // the key is missing, sourceUrl stays unset and the second object is never
                    // read.
                    if(downloadJson.has(downloadUrlKey)){
                        String value = downloadJson.getString(downloadUrlKey);
                        if(!TextUtils.isEmpty(value)){
                            result.sourceUrl  = value;
                        }else{
                            // fallbackJson is read without a null check, so a missing fallback
                            // object also discards the whole result through the catch.
                            final JSONObject fallbackJson  = adJson.optJSONObject(StringDecoder.decode(""));
                            if(fallbackJson.has(StringDecoder.decode(""))){
                                String url = fallbackJson.getString(StringDecoder.decode(""));
                                if(!TextUtils.isEmpty(url)){
                                    result.sourceUrl  = url;
                                }
                            }
                        }
                    }


                    final String deviceIdKey =  StringDecoder.decode("");
                    if(infoJson.has(deviceIdKey)) {
                        String value = infoJson.getString(deviceIdKey);
                        if(!TextUtils.isEmpty(value)){
                            result.deviceId  = value;
                        }
                    }
                    // Reached only after every step above completed without throwing; the result
                    // may still have no fields set.
                    return Optional.of(result);
                }
            }
        } catch (final Throwable ignored) {
        }
        return Optional.absent();
    }

    @NonNull
    public static Optional<AdCrawler.ThirdPartyInfo> provideThirdPartyLibrary() {
        final AdCrawler.ThirdPartyInfo info = new AdCrawler.ThirdPartyInfo();
        // The version is always set and a new info object is built on each call; only the name is
        // guarded, so a failure there still returns a present info without a name.
        info.setSdkVersion(KsAdSDK.getSDKVersion());
        try {
            info.setSdkName( StringDecoder.decode(""));
        } catch (final Throwable ignored) {
        }
        return Optional.of(info);
    }

}
