/*
 * Runs one bidding ad request for a Transaction and feeds its results into a FutureCombiner. load
 * builds request params through the injected LoaderFactory, fills defaults from the transaction,
 * and starts AdChannelLoader. The loaded ad comes back as a primary AdBid and each ad source's
 * outcome as a secondary SourceBid, both stamped with this loader's index. copy and getPriority
 * let the combiner clone the loader and order it by the transaction's priority.
 */
package app.bidding.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import ads.loader.custom.AdChannelLoader;
import app.model.MediaItem2;
import app.model.Transaction;
import ad.core.cache.AdLifecycleCallback;
import ad.core.cache.CompositeAd;
import app.ads.bidding.source.model.AdSourceInfo;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.util.FutureCombiner;

public class BiddingLoader implements FutureCombiner.Loader<BidOutcome.AdBid, BidOutcome.SourceBid> {
    /**
     * Stamped on every AdBid and SourceBid this loader reports.
     */
    public final int index;
    @NonNull
    public final Context context;
    @NonNull
    public final LoaderFactory factory;
    @NonNull
    public final Transaction transaction;

    public BiddingLoader(@NonNull Context context, @NonNull LoaderFactory factory, @NonNull Transaction transaction, int index) {
        this.context = context;
        this.factory = factory;
        this.transaction = transaction;
        this.index = index;
    }

    @Override // app.util.FutureCombiner.Loader
    @NonNull
    public FutureCombiner.Loader<? extends BidOutcome.AdBid, ? extends BidOutcome.SourceBid> copy() {
        // The copy shares context, factory, transaction and index, so it issues the same request.
        return new BiddingLoader(this.context, this.factory, this.transaction, this.index);
    }

    @Override // app.util.FutureCombiner.Loader
    public void load(@NonNull final FutureCombiner.ResultListener<? super BidOutcome.AdBid, ? super BidOutcome.SourceBid> resultListener, final boolean notifyMain) {
        AdRequestParams params = this.factory.create(transaction);
        // The request is forced to a bidding source: enabled is cleared, placement falls back to
        // the transaction's only when the factory left it null, and sourceType is set to BIDDING.
        params.enabled = false;
        if (params.placementId == null) {
            params.placementId = transaction.getPlacementId();
        }
        params.sourceType = AdSourceType.BIDDING;

        // Read before loading so every SourceBid from the async callback carries this request's
        // key and the transaction's identifiers.
        final String requestKey = params.requestKey;
        final String adUnitId = transaction.getAdUnitId();
        final String sourceId = transaction.getSourceId();
        final String sourceName = transaction.getSourceName();
        AdChannelLoader.load(context, params, new AdLifecycleCallback() {
            @Override
            public void onAdLoaded(CompositeAd ad, boolean b) {
                BidOutcome.AdBid futureResult = new BidOutcome.AdBid(ad, b, BiddingPlatform.From.BIDDING_GROUP, BiddingLoader.this.index);
                resultListener.onPrimaryResult(BiddingLoader.this, futureResult);
            }

            @Override
            public void onSourceResult(AdSourceInfo source, MediaItem2 mediaItem2, boolean b) {
                BidOutcome.SourceBid futureResult = new BidOutcome.SourceBid(source, mediaItem2, b, BiddingPlatform.From.BIDDING_GROUP, BiddingLoader.this.index);
                futureResult.setRequestKey(requestKey);
                futureResult.setAdUnitId(adUnitId);
                futureResult.setSourceId(sourceId);
                futureResult.setSourceName(sourceName);
                resultListener.onSecondaryResult(BiddingLoader.this, futureResult);
            }

            // Media item callbacks are ignored; only loaded ads and source results reach the
            // listener.
            @Override
            public void onMediaItem(MediaItem2 mediaItem2) {
            }
        });
    }

    @Override // app.util.FutureCombiner.Loader
    public int getPriority() {
        return this.transaction.getPriority();
    }

    public interface LoaderFactory {
        @NonNull
        AdRequestParams create(@NonNull Transaction transaction);
    }
}
