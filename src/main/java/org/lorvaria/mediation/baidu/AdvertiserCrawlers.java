/*
 * Pulls ad details out of Baidu SDK ad objects for the AdCrawler framework. Each nested crawler
 * wraps one public ad type and reads a private a_2 field through
 * AdCrawler.getDeclaredFieldInstance, either directly or through one intermediate object. It then
 * hands that a_2 to parse, which copies its accessor values into a fresh ResolveAdData. Every
 * crawler reports the same ThirdPartyInfo from provideThirdPartyLibrary. The crawlers differ on a
 * missed lookup: the native, express and splash ones return Optional.absent(), while the video and
 * interstitial ones throw CrawlException.
 */
package org.lorvaria.mediation.baidu;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.internal.a_2;
import com.baidu.mobads.sdk.internal.be;
import com.baidu.mobads.sdk.internal.bl;
import com.baidu.mobads.sdk.internal.bw;
import com.baidu.mobads.sdk.internal.cp;
import com.baidu.mobads.sdk.internal.da;
import com.baidu.mobads.sdk.internal.db;
import com.google.common.base.Optional;

import java.io.File;
import java.lang.reflect.Method;

import app.analytics3.AppUtils;
import app.ads.util.ResolveAdData;
import app.ad.crawl.base.AdCrawler;
import app.ad.crawl.base.CrawlException;
import app.util.OptionalProvider;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    /**
     * Builds a new ResolveAdData on every call, so results are never shared between crawls. Fields
     * with no source in the a_2 object are set to empty strings rather than left null, so
     * consumers see "" for carrier, model, device and version details. Both placement and unitId
     * come from d(). locale goes through String.valueOf, so whatever v() returns becomes text.
     */
    @NonNull
    public static ResolveAdData parse(@NonNull a_2 bidResult) {
        ResolveAdData data = new ResolveAdData();
        data.adId = bidResult.a();
        data.slotName = bidResult.b();
        data.placement = bidResult.d();
        data.adTitle = bidResult.c();
        data.renderType = bidResult.K();

        data.carrier = "";
        data.model = "";
        data.label = "";
        data.osVersion = "";
        data.brand = "";
        data.timestamp = bidResult.g();

        data.screenSize = "";
        data.networkType = "";
        data.deviceId = bidResult.m();
        data.unitId = bidResult.d();
        // Java string concatenation turns a null from e() or f() into the text "null" rather than
        // failing.
        data.sourceUrl = bidResult.e() + StringDecoder.decode("") + bidResult.f();

        data.ipAddress = "";
        data.locale = String.valueOf(bidResult.v());
        data.token = bidResult.n();
        data.bundleId = bidResult.B();

        data.sdkVersion = "";
        data.appVersion = "";
        data.userAgent = "";

        return data;
    }

    /**
     * Always returns a present Optional with the SDK name from bw.a. The version is set only when
     * every step in the try block succeeds. Nothing is cached, so each call repeats the file
     * lookup and the reflective call.
     */
    @NonNull
    public static Optional<AdCrawler.ThirdPartyInfo> provideThirdPartyLibrary() {
        final AdCrawler.ThirdPartyInfo libraryFlag = new AdCrawler.ThirdPartyInfo();
        libraryFlag.setSdkName(bw.a);
        try {
            // This one path feeds bl.b, the be constructor and the File passed to the reflective
            // call, so all three work on the same file.
            final String path = bl.a(AppUtils.getPackageName());
            double _localVersion = bl.b(path);
            final be downloadFileHelper = new be(path, AppUtils.getPackageName());
            // the helper method is private, so it is called through reflection
            final Method declaredMethod = downloadFileHelper.getClass().getDeclaredMethod(StringDecoder.decode(""), File.class);
            declaredMethod.setAccessible(true);
            String _localFileResult = (String) declaredMethod.invoke(downloadFileHelper, new File(path));

            // The version is the double from bl.b, then a separator, then the reflective result.
            // For example, 9 and "abc" give "9.0" + separator + "abc", because a double always
            // prints with a decimal point.
            libraryFlag.setSdkVersion(_localVersion + StringDecoder.decode("") + _localFileResult);
        } catch (Throwable ignored) {
        }

        // Any Throwable is swallowed, including a missing method, a reflection error or a
        // ClassCastException from the String cast, and only the SDK name stays set.
        return Optional.of(libraryFlag);
    }

    public static final class NativeResponseCrawler extends AdCrawler<com.baidu.mobads.sdk.api.NativeResponse> {

        public NativeResponseCrawler(@NonNull OptionalProvider<com.baidu.mobads.sdk.api.NativeResponse> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull com.baidu.mobads.sdk.api.NativeResponse source) {
            // The field is looked up on XAdNativeResponse, not on the NativeResponse type of the
            // parameter; a miss returns absent.
            Optional<a_2> optional = AdCrawler.getDeclaredFieldInstance(XAdNativeResponse.class, source, StringDecoder.decode(""), a_2.class);
            if (optional.isPresent()) {
                return Optional.of(parse(optional.get()));
            }
            return Optional.absent();

        }
    }

    public static final class SplashAdCrawler extends AdCrawler<SplashAd> {

        public SplashAdCrawler(@NonNull OptionalProvider<SplashAd> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull SplashAd source) {
            // Two-step lookup: first the db field inside SplashAd, then the a_2 field inside that
            // db object. A miss at either step yields Optional.absent() rather than an exception.
            Optional<db> rsp = AdCrawler.getDeclaredFieldInstance(SplashAd.class, source, StringDecoder.decode(""), db.class);
            if (rsp.isPresent()) {
                Optional<a_2> result = AdCrawler.getDeclaredFieldInstance(db.class, rsp.get(), StringDecoder.decode(""), a_2.class);
                if (result.isPresent()) {
                    return Optional.of(parse(result.get()));
                }
            }

            return Optional.absent();
        }

    }

    // com.baidu.mobads.sdk.api.FullScreenVideoAd
    public static final class FullScreenVideoAdCrawler extends AdCrawler<FullScreenVideoAd> {

        public FullScreenVideoAdCrawler(@NonNull OptionalProvider<FullScreenVideoAd> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull FullScreenVideoAd source) throws CrawlException {
            // A miss here is a failure: each of the two lookups throws CrawlException with its own
            // message, so callers must catch it instead of checking for absent.
            Optional<da> rsp = AdCrawler.getDeclaredFieldInstance(FullScreenVideoAd.class, source, StringDecoder.decode(""), da.class);
            if (!rsp.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Optional<a_2> result = AdCrawler.getDeclaredFieldInstance(da.class, rsp.get(), StringDecoder.decode(""), a_2.class);
            if (!result.isPresent()) {
                throw new CrawlException((StringDecoder.decode("")));
            }
            return Optional.of(parse(result.get()));
        }

    }

    /**
     * Same two-step, throwing shape as FullScreenVideoAdCrawler, but the intermediate object is a
     * cp field in ExpressInterstitialAd.
     */
    public static final class ExpressInterstitialAdCrawler extends AdCrawler<ExpressInterstitialAd> {
        public ExpressInterstitialAdCrawler(@NonNull OptionalProvider<ExpressInterstitialAd> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull ExpressInterstitialAd source) throws CrawlException {
            Optional<cp> rsp = AdCrawler.getDeclaredFieldInstance(ExpressInterstitialAd.class, source, StringDecoder.decode(""), cp.class);
            if (!rsp.isPresent()) {
                throw new CrawlException((StringDecoder.decode("")));
            }

            Optional<a_2> result = AdCrawler.getDeclaredFieldInstance(cp.class, rsp.get(), StringDecoder.decode(""), a_2.class);
            if (!result.isPresent()) {
                throw new CrawlException((StringDecoder.decode("")));
            }

            return Optional.of(parse(result.get()));
        }
    }

    public static final class NativeExpressResponseCrawler extends AdCrawler<ExpressResponse> {

        public NativeExpressResponseCrawler(@NonNull OptionalProvider<ExpressResponse> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull ExpressResponse source) {
            // The lookup class is the runtime class of source, not ExpressResponse, so the field
            // is searched on whatever concrete class the SDK handed back.
            Optional<a_2> optional = AdCrawler.getDeclaredFieldInstance(source.getClass(), source, StringDecoder.decode(""), a_2.class);
            if (optional.isPresent()) {
                return Optional.of(parse(optional.get()));
            }

            return Optional.absent();


        }

    }

    public static final class RewardVideoAdCrawler extends AdCrawler<RewardVideoAd> {

        public RewardVideoAdCrawler(@NonNull OptionalProvider<RewardVideoAd> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.ThirdPartyInfo> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<ResolveAdData> crawl(@NonNull RewardVideoAd source) throws CrawlException {
            // Uses the same da intermediate type as FullScreenVideoAdCrawler, and likewise throws
            // CrawlException at either missed step.
            Optional<da> rsp = AdCrawler.getDeclaredFieldInstance(RewardVideoAd.class, source, StringDecoder.decode(""), da.class);
            if (!rsp.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            Optional<a_2> result = AdCrawler.getDeclaredFieldInstance(da.class, rsp.get(), StringDecoder.decode(""), a_2.class);
            if (!result.isPresent()) {
                throw new CrawlException(StringDecoder.decode(""));
            }

            return Optional.of(parse(result.get()));
        }

    }
}
