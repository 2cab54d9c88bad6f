/*
 * Delivers one bidding round's outcome to a main-thread callback as a mutable BiddingResponse. The
 * response carries a single pending AdBid, an ordered set of AdBids, a map from AdBid to
 * BiddingPlatform.Reason, and a list of SourceBids. All four may be null, and the getters wrap
 * them in Optional so callers test presence instead of null.
 */
package app.bidding.loader;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import app.link.route.deeplink.StringDecoder;
import app.util.MapUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BiddingListener {
    @MainThread
    void onReceive(@NonNull BiddingResponse response);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    class BiddingResponse {
        @Nullable
        public BidOutcome.AdBid pendingResult = null;
        /**
         * Keys follow the TreeMap's ordering, which decides what getLastReason and findReason see
         * first and last.
         */
        @Nullable
        public TreeMap<BidOutcome.AdBid, BiddingPlatform.Reason> reasons = null;
        @Nullable
        public TreeSet<BidOutcome.AdBid> pendingResults = null;
        @Nullable
        public List<BidOutcome.SourceBid> holders = null;

        @Override // java.lang.Object
        @NonNull
        public String toString() {
            // Labels the pending result and the reasons map, the latter formatted by
            // MapUtils.mapToString.
            MoreObjects.ToStringHelper add = MoreObjects.toStringHelper(StringDecoder.decode("")).add(StringDecoder.decode(""), pendingResult).add(StringDecoder.decode(""), MapUtils.mapToString(reasons));
            String decode = StringDecoder.decode("");
            // Absent pending results and holders are printed as empty collections instead of null.
            return add.add(decode, Iterables.toString(getPendingResults().or(new TreeSet()))).add(StringDecoder.decode(""), Iterables.toString(getHolders().or(Collections.emptyList()))).toString();
        }

        public void setReasons(@Nullable TreeMap<BidOutcome.AdBid, BiddingPlatform.Reason> reasons2) {
            reasons = reasons2;
        }

        @NonNull
        public Optional<TreeMap<BidOutcome.AdBid, BiddingPlatform.Reason>> getReasons() {
            return Optional.fromNullable(reasons);
        }

        @NonNull
        public Optional<TreeSet<BidOutcome.AdBid>> getPendingResults() {
            return Optional.fromNullable(pendingResults);
        }

        public void setPendingResults(@Nullable TreeSet<BidOutcome.AdBid> pendingResults2) {
            pendingResults = pendingResults2;
        }

        @NonNull
        public Optional<List<BidOutcome.SourceBid>> getHolders() {
            return Optional.fromNullable(holders);
        }

        public void setHolders(@Nullable List<BidOutcome.SourceBid> list) {
            holders = list;
        }

        @NonNull
        public Optional<Map.Entry<BidOutcome.AdBid, BiddingPlatform.Reason>> getLastReason() {
            // Null and empty maps both yield absent; otherwise lastEntry gives the reason for the
            // greatest AdBid under the map's ordering.
            if (reasons == null || reasons.isEmpty()) {
                return Optional.absent();
            }
            return Optional.of(reasons.lastEntry());
        }

        @NonNull
        public Optional<BidOutcome.AdBid> getPendingResult() {
            return Optional.fromNullable(pendingResult);
        }

        public void setPendingResult(@Nullable BidOutcome.AdBid pendingResult2) {
            pendingResult = pendingResult2;
        }

        @NonNull
        public Optional<Map.Entry<BidOutcome.AdBid, BiddingPlatform.Reason>> findReason(@NonNull Predicate<? super Map.Entry<BidOutcome.AdBid, BiddingPlatform.Reason>> match) {
            if (reasons == null || reasons.isEmpty()) {
                return Optional.absent();
            }
            // Scans entries in key order and returns the first that matches, or absent if none
            // does.
            return Iterables.tryFind(reasons.entrySet(), match);
        }
    }
}
