package app.bidding.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.lorvaria.mediation.bidding.BiddingCloudController;
import org.lorvaria.mediation.bidding.BiddingPlatform;

/**
 * Orders two bidding agents by priority values from BiddingCloudController. When both agents are
 * WATERFALL, or both are not, it compares per-ad-source priorities looked up by source key. When
 * exactly one is WATERFALL, it instead compares the PRIORITY_WATERFALL and PRIORITY_BIDDING_GROUP
 * type values, so the agent whose type ranks higher leads.
 */
public final class PriorityOrder {

    /**
     * Returns both agents ordered by priority, the higher one first; on a tie the second agent comes first.
     */
    @Size(2)
    @NonNull
    public static BiddingGroup.AdManager[] sort(@NonNull BiddingGroup.AdManager adAgent, @NonNull BiddingGroup.AdManager adAgent2) {
        // Every branch fills both slots, so the returned array never holds null.
        BiddingGroup.AdManager[] adAgents = new BiddingGroup.AdManager[2];

        BiddingPlatform.From f1 = adAgent.from();
        BiddingPlatform.From f2 = adAgent2.from();
        if (f1 == BiddingPlatform.From.WATERFALL) {
            if (f2 == BiddingPlatform.From.WATERFALL) {
                // A null source key is looked up as an empty string, and a source with no
                // AdSourcePriority gets -1. Example: priorities 5 and -1 put adAgent first, while
                // -1 and -1 tie and put adAgent2 first.
                Optional<BiddingCloudController.AdSourcePriority> adSource1 = BiddingCloudController.AdSourcePriority.र्रा(Strings.nullToEmpty(adAgent.getAdSource().getSourceKey()));
                int ad1Priority = adSource1.isPresent() ? BiddingCloudController.र्रा(adSource1.get()) : -1;

                Optional<BiddingCloudController.AdSourcePriority> adSource2 = BiddingCloudController.AdSourcePriority.र्रा(Strings.nullToEmpty(adAgent2.getAdSource().getSourceKey()));
                int ad2Priority = adSource2.isPresent() ? BiddingCloudController.र्रा(adSource2.get()) : -1;

                if (ad1Priority > ad2Priority) {
                    adAgents[0] = adAgent;
                    adAgents[1] = adAgent2;
                } else {
                    adAgents[0] = adAgent2;
                    adAgents[1] = adAgent;
                }
            } else {
                // Here adAgent is the waterfall agent, so it leads only when the
                // PRIORITY_WATERFALL value strictly exceeds the PRIORITY_BIDDING_GROUP value.
                int waterfallVersion = BiddingCloudController.ककररकक्(BiddingCloudController.TypePriority.PRIORITY_WATERFALL);
                int bidVersion = BiddingCloudController.ककररकक्(BiddingCloudController.TypePriority.PRIORITY_BIDDING_GROUP);
                if (waterfallVersion > bidVersion) {
                    adAgents[0] = adAgent;
                    adAgents[1] = adAgent2;
                } else {
                    adAgents[0] = adAgent2;
                    adAgents[1] = adAgent;
                }
            }
        } else {
            if (f2 == BiddingPlatform.From.WATERFALL) {
                // Mirror of the mixed case above with the roles swapped: despite its name,
                // waterfallVersion holds the bidding-group value, and adAgent, the non-waterfall
                // agent, leads only when that value strictly exceeds the waterfall one.
                int waterfallVersion = BiddingCloudController.ककररकक्(BiddingCloudController.TypePriority.PRIORITY_BIDDING_GROUP);
                int bidVersion = BiddingCloudController.ककररकक्(BiddingCloudController.TypePriority.PRIORITY_WATERFALL);
                if (waterfallVersion > bidVersion) {
                    adAgents[0] = adAgent;
                    adAgents[1] = adAgent2;
                } else {
                    adAgents[0] = adAgent2;
                    adAgents[1] = adAgent;
                }
            } else {
                // Same per-source comparison as the both-waterfall branch, applied when neither
                // agent is WATERFALL.
                Optional<BiddingCloudController.AdSourcePriority> adSource1 = BiddingCloudController.AdSourcePriority.र्रा(Strings.nullToEmpty(adAgent.getAdSource().getSourceKey()));
                int ad1Priority = adSource1.isPresent() ? BiddingCloudController.र्रा(adSource1.get()) : -1;

                Optional<BiddingCloudController.AdSourcePriority> adSource2 = BiddingCloudController.AdSourcePriority.र्रा(Strings.nullToEmpty(adAgent2.getAdSource().getSourceKey()));
                int ad2Priority = adSource2.isPresent() ? BiddingCloudController.र्रा(adSource2.get()) : -1;

                if (ad1Priority > ad2Priority) {
                    adAgents[0] = adAgent;
                    adAgents[1] = adAgent2;
                } else {
                    adAgents[0] = adAgent2;
                    adAgents[1] = adAgent;
                }
            }
        }

        return adAgents;
    }
}
