package org.brilaria.mediation.jd.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.imp.splash.JadSplash;

import app.ad.crawl.base.AdCrawler;
import app.ad.crawl.base.CrawlException;
import app.ads.util.ResolveAdData;
import app.sdk.ads.provider.ThirdPartyAdProvider;

/** The crawlers of the JD network's ads (written from the JD adapters' calls): what a loaded ad shows. */
public final class AdvertiserCrawlers {
    private AdvertiserCrawlers() {
    }

    /** Crawls a JD feed ad: its title, description and first image. */
    public static final class JDNativeAdCrawler extends AdCrawler<JadNativeAd> {
        public JDNativeAdCrawler(@NonNull ThirdPartyAdProvider<JadNativeAd> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public Optional<ResolveAdData> crawl(@NonNull JadNativeAd ad) throws CrawlException {
            if (ad.getDataList() == null || ad.getDataList().isEmpty() || ad.getDataList().get(0) == null) {
                throw new CrawlException("no material");
            }
            JadMaterialData data = ad.getDataList().get(0);
            ResolveAdData resolved = new ResolveAdData();
            resolved.label = data.getAdTitle();
            resolved.extra = data.getAdDescription();
            if (data.getAdImages() != null && !data.getAdImages().isEmpty()) {
                resolved.placement = data.getAdImages().get(0);
            }
            return Optional.of(resolved);
        }
    }

    /** Crawls a JD feed express ad: it shows a ready-rendered view, so only its bid price is known. */
    public static final class JDNativeExpressAdCrawler extends AdCrawler<JadFeed> {
        public JDNativeExpressAdCrawler(@NonNull ThirdPartyAdProvider<JadFeed> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public Optional<ResolveAdData> crawl(@NonNull JadFeed ad) throws CrawlException {
            if (ad.getJadExtra() == null) {
                throw new CrawlException("no extra");
            }
            ResolveAdData resolved = new ResolveAdData();
            resolved.extra = String.valueOf(ad.getJadExtra().getPrice());
            return Optional.of(resolved);
        }
    }

    /** Crawls a JD banner express ad: it shows a ready-rendered view, so only its bid price is known. */
    public static final class JDBannerAdCrawler extends AdCrawler<JadBanner> {
        public JDBannerAdCrawler(@NonNull ThirdPartyAdProvider<JadBanner> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public Optional<ResolveAdData> crawl(@NonNull JadBanner ad) throws CrawlException {
            if (ad.getJadExtra() == null) {
                throw new CrawlException("no extra");
            }
            ResolveAdData resolved = new ResolveAdData();
            resolved.extra = String.valueOf(ad.getJadExtra().getPrice());
            return Optional.of(resolved);
        }
    }

    /** Crawls a JD interstitial express ad: its bid information, when the SDK sent any. */
    public static final class JDInterstitialAdCrawler extends AdCrawler<JadInterstitial> {
        public JDInterstitialAdCrawler(@NonNull ThirdPartyAdProvider<JadInterstitial> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public Optional<ResolveAdData> crawl(@NonNull JadInterstitial ad) throws CrawlException {
            if (ad.getJadExtra() == null) {
                throw new CrawlException("no extra");
            }
            ResolveAdData resolved = new ResolveAdData();
            resolved.extra = ad.getJadExtra();
            return Optional.of(resolved);
        }
    }

    /** Crawls a JD splash express ad: it shows a ready-rendered view, so only its bid price is known. */
    public static final class JDSplashAdCrawler extends AdCrawler<JadSplash> {
        public JDSplashAdCrawler(@NonNull ThirdPartyAdProvider<JadSplash> provider) {
            super(provider);
        }

        @NonNull
        @Override
        public Optional<ResolveAdData> crawl(@NonNull JadSplash ad) throws CrawlException {
            if (ad.getJadExtra() == null) {
                throw new CrawlException("no extra");
            }
            ResolveAdData resolved = new ResolveAdData();
            resolved.extra = String.valueOf(ad.getJadExtra().getPrice());
            return Optional.of(resolved);
        }
    }
}
