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
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull final KsDrawAd instance) {
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(c_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (AdTemplateOptional.isPresent()) {
                final String string = AdTemplateOptional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(string)) {
                    return AdvertiserCrawlers.parse(string);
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
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(d.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (AdTemplateOptional.isPresent()) {
                final String string = AdTemplateOptional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(string)) {
                    return AdvertiserCrawlers.parse(string);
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
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.e.c_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (AdTemplateOptional.isPresent()) {
                final String string = AdTemplateOptional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(string)) {
                    return AdvertiserCrawlers.parse(string);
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
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(b_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (AdTemplateOptional.isPresent()) {
                final String string = AdTemplateOptional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(string)) {
                    return AdvertiserCrawlers.parse(string);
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
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.fullscreen.d.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (!AdTemplateOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            final String string = AdTemplateOptional.get().mOriginJString;
            if (Strings.isNullOrEmpty(string)) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            return AdvertiserCrawlers.parse(string);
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
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(h_2.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (!AdTemplateOptional.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            final String string = AdTemplateOptional.get().mOriginJString;
            if (Strings.isNullOrEmpty(string)) {
                throw new CrawlException(StringDecoder.decode(""));
            }
            return AdvertiserCrawlers.parse(string);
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
            final Optional<AdTemplate> AdTemplateOptional = AdCrawler.getDeclaredFieldInstance(KsSplashScreenAdControl.class, instance, StringDecoder.decode(""), AdTemplate.class);
            if (AdTemplateOptional.isPresent()) {
                final String string = AdTemplateOptional.get().mOriginJString;
                if (!Strings.isNullOrEmpty(string)) {
                    return AdvertiserCrawlers.parse(string);
                }
            }
            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<ResolveAdData> parse(@NonNull final String s) {
        try {
            final JSONArray adArray =  (new JSONObject(s)).optJSONArray(StringDecoder.decode(""));
            if (adArray != null) {
                final JSONObject adJson =  adArray.optJSONObject(0);
                if (adJson != null) {
                    final ResolveAdData BidResult = new ResolveAdData();
                    final JSONObject infoJson  = adJson.optJSONObject(StringDecoder.decode(""));
                    final JSONObject detailJson  = adJson.optJSONObject(StringDecoder.decode(""));

                    if(infoJson.has(StringDecoder.decode(""))) {
                        String appName = infoJson.getString(StringDecoder.decode(""));
                        if(!TextUtils.isEmpty(appName)){
                            BidResult.publisher  = appName;
                        }
                    }
                    final String appVersionKey = StringDecoder.decode("");
                    if(infoJson.has(appVersionKey)) {
                        String str = infoJson.getString(appVersionKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.appVersion  = str;
                        }
                    }

                    final JSONArray detailArray = detailJson.optJSONArray(StringDecoder.decode(""));
                    if (detailArray != null && detailArray.length() > 0) {

                        final JSONObject detail = detailArray.getJSONObject(0);
                        final String adTitleKey = StringDecoder.decode("");
                        if(detail.has(adTitleKey)) {
                            String str = detail.getString(adTitleKey);
                            if(!TextUtils.isEmpty(str)){
                                BidResult.adTitle  = str;
                            }
                        }
                        // The ad id is built from two values joined by a separator
                        final String adIdPrefixKey = StringDecoder.decode("");
                        final  String adIdSuffixKey = StringDecoder.decode("");
                        if(detail.has(adIdPrefixKey) && detail.has(adIdSuffixKey)){
                            String str = detail.getString(adIdPrefixKey);
                            String str2 = detail.getString(adIdSuffixKey);
                            if(!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)){
                                BidResult.adId  = str + StringDecoder.decode("") + str2;
                            }
                        }
                        final String descriptionKey =   StringDecoder.decode("");
                        if(detail.has(descriptionKey)) {
                            String str = detail.getString(descriptionKey);
                            if(!TextUtils.isEmpty(str)){
                                BidResult.extra  = str;
                            }
                        }

                        final String localeKey = StringDecoder.decode("");
                        if(detail.has(localeKey)) {
                            String str = detail.getString(localeKey);
                            if(!TextUtils.isEmpty(str)){
                                BidResult.locale  = str;
                            }
                        }

                        final String iconUrlKey =  StringDecoder.decode("");
                        if(detail.has(iconUrlKey)) {
                            String str = detail.getString(iconUrlKey);
                            if(!TextUtils.isEmpty(str)){
                                BidResult.iconUrl  = str;
                            }
                        }

                        final String imageUrlKey =  StringDecoder.decode("");
                        if(detail.has(imageUrlKey)) {
                            String str = detail.getString(imageUrlKey);
                            if(!TextUtils.isEmpty(str)){
                                BidResult.placement  = str;
                            }
                        }
                    }


                    final String videoUrlKey =   StringDecoder.decode("");
                    if(infoJson.has(videoUrlKey)) {
                        String str =  infoJson.getString(videoUrlKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.videoUrl  = str;
                        }
                    }

                    final String labelKey =    StringDecoder.decode("");
                    if(infoJson.has(labelKey)) {
                        String str = infoJson.getString(labelKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.label  = str;
                        }
                    }

                    final String  versionKey =   StringDecoder.decode("");
                    if(infoJson.has(versionKey)) {
                        String str = infoJson.getString(versionKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.adVersion  = str;
                        }
                    }

                    final String timestampKey =   StringDecoder.decode("");
                    if(infoJson.has(timestampKey)) {
                        String str = infoJson.getString(timestampKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.timestamp  = str;
                        }
                    }


                    final JSONObject downloadJson  = adJson.optJSONObject(StringDecoder.decode(""));
                    final String bundleIdKey = StringDecoder.decode("");
                    if(downloadJson.has(bundleIdKey)) {
                        String str = downloadJson.getString(bundleIdKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.bundleId  = str;
                        }
                    }

                    // An empty value falls back to a second object
                    final String downloadUrlKey = StringDecoder.decode("");
                    if(downloadJson.has(downloadUrlKey)){
                        String str = downloadJson.getString(downloadUrlKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.sourceUrl  = str;
                        }else{
                            final JSONObject fallbackJson  = adJson.optJSONObject(StringDecoder.decode(""));
                            if(fallbackJson.has(StringDecoder.decode(""))){
                                String url = fallbackJson.getString(StringDecoder.decode(""));
                                if(!TextUtils.isEmpty(url)){
                                    BidResult.sourceUrl  = url;
                                }
                            }
                        }
                    }


                    final String deviceIdKey =  StringDecoder.decode("");
                    if(infoJson.has(deviceIdKey)) {
                        String str = infoJson.getString(deviceIdKey);
                        if(!TextUtils.isEmpty(str)){
                            BidResult.deviceId  = str;
                        }
                    }
                    return Optional.of(BidResult);
                }
            }
        } catch (final Throwable ignored) {
        }
        return Optional.absent();
    }

    @NonNull
    public static Optional<AdCrawler.ThirdPartyInfo> provideThirdPartyLibrary() {
        final AdCrawler.ThirdPartyInfo mainHandler = new AdCrawler.ThirdPartyInfo();
        mainHandler.setSdkVersion(KsAdSDK.getSDKVersion());
        try {
            mainHandler.setSdkName( StringDecoder.decode(""));
        } catch (final Throwable ignored) {
        }
        return Optional.of(mainHandler);
    }

}
