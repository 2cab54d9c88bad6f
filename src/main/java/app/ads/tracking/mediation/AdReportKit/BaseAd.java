/*
 * Common base for a mediated ad, holding its request parameters, timestamps, source tag and
 * tracker URL sets. Ad data is resolved lazily: the first successful getResolveAdDataOptional call
 * runs the crawler, caches the result, and copies the title, slot name and source URL into the
 * parameters. Reads of those parameter fields therefore depend on that call having run first.
 * Expiry applies the same source-tag interception and block checks as AdExpiryChecker, but reads
 * the sourceTag field. Most getters return empty defaults that subclasses override.
 */
package app.ads.tracking.mediation.AdReportKit;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import app.ad.crawl.base.AdCrawler;
import app.ads.util.ResolveAdData;
import app.settings.AdBlockChecker;
import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public abstract class BaseAd<Parmeter extends AdRequestParams> {

    public Parmeter mBaseAdParameter;

    public Long mTimestamp;

    public Long mExpireTime;

    public String sourceTypeTag;

    public String SessionId;

    public String sampleClassName;

    public String sourceTag;
    public ResolveAdData mResolveAdData;


    /**
     * These are Sets, so adding the same tracker URL twice keeps only one copy.
     */
    public Set<String> mImpressionTrackers = new HashSet<>();
    public Set<String> mClickTrackers = new HashSet<>();


    /**
     * @return 返回Ad的源唯一标识符
     */
    @NonNull
    public Optional<String> getAdPositionId() {

        // Absent when no parameters are attached, or when the position id itself is null.
        if (mBaseAdParameter != null) {
            return Optional.fromNullable(mBaseAdParameter.adPositionId);
        }

        return Optional.absent();
    }

    public abstract boolean isValidAd();


    public String getSampleClassName() {
        return "";
    }


    /**
     * Overrides must call super. The base never consults getExpiredTime, so it answers from the
     * source tag alone.
     */
    @CallSuper
    public boolean isExpired() {
        // Expired when the strategy intercepts this source or the source is blocked
        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceTag)
                || !AdBlockChecker.getInstance(AppUtils.getContext()).isUnblocked(sourceTag)) {
            return true;
        }

        return false;
    }

    public abstract long getExpiredTime();

    public String getPlacementId() {
        return "";
    }

    @NonNull
    public Optional<String> getAppName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppIconUrl() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppPackageName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAdTitle() {

        final Optional<ResolveAdData> resolveAdDataOptional = getResolveAdDataOptional();
        if (resolveAdDataOptional.isPresent()) {

            return Optional.fromNullable(resolveAdDataOptional.get().adTitle);
        }

        return Optional.absent();
    }

    @NonNull
    public Optional<Integer> eCPM() {

        // Present whenever parameters exist, so an unset ecpm is reported as 0 rather than absent.
        if (mBaseAdParameter != null) {

            return Optional.of(mBaseAdParameter.ecpm);
        }

        return Optional.absent();
    }


    public int getInteractionType() {
        return -1;
    }

    @Deprecated
    @Nullable
    public ResolveAdData getResolveAdData (){

        return getResolveAdDataOptional().orNull();
    }


    @NonNull
    public Optional<ResolveAdData> getResolveAdDataOptional() {

        // Only a null cache triggers crawling. A failed crawl leaves the cache null, so the next
        // call crawls again.
        if (mResolveAdData == null) {

            final Optional<ResolveAdData> resolveAdDataOptional = getAdvertiserCrawler().safeCrawl(this);
            if (resolveAdDataOptional.isPresent()) {

                final ResolveAdData resolveAdData = resolveAdDataOptional.get();
                // Overwrites the parameters' title, slot name and source URL, even with null
                // values from the crawl result.
                if (mBaseAdParameter != null) {
                    mBaseAdParameter.adTitle = resolveAdData.adTitle;
                    mBaseAdParameter.adSlotName = resolveAdData.slotName;
                    mBaseAdParameter.sourceUrl = resolveAdData.sourceUrl;
                }
                mResolveAdData = resolveAdData;
            }
        }

        return Optional.fromNullable(mResolveAdData);
    }

    public int getCost() {
        return 0;
    }

    /**
     * getResolveAdDataOptional crawls through whatever this returns. The base returns
     * AdCrawler.EMPTY.
     */
    @NonNull
    public AdCrawler<?> getAdvertiserCrawler() {

        return AdCrawler.EMPTY;
    }
}
