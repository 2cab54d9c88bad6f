/*
 * Event listener over CrawlInfo that is told when crawling ends, whether an ad exists, and about
 * each crawled ad with its EventInterceptor.
 */
package ads.splash.base;

import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.sdk.ads.core.proxy.EventInterceptor;
import app.sdk.ads.feed.item.CrawledAd;

public interface CrawlListener extends AdEventListener<CrawlInfo> {

    void onCrawlFinished(CrawlInfo info, boolean hasAd);

    void onCrawled(EventInterceptor handler, CrawledAd crawledAd);
}
