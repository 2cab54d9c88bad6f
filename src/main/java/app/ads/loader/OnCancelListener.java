/*
 * Recognizes the six aging and rejuvenation feature keys and, behind a remote switch, folds them
 * into one shared key.
 */
package app.ads.loader;

import kotlin.jvm.internal.Intrinsics;

import app.config7.RemoteConfig;

public final class OnCancelListener {
    /**
     * Exact, case-sensitive match on six keys; null or any other string gives false.
     */
    public static final boolean isOldFusionStyle(String str) {
        return Intrinsics.areEqual(str, "grow_old") || Intrinsics.areEqual(str, "old_fusion") || Intrinsics.areEqual(str, "old_fusion_v3") || Intrinsics.areEqual(str, "younger") || Intrinsics.areEqual(str, "younger_fusion") || Intrinsics.areEqual(str, "younger_fusion_v3");
    }

    // Age-related features are reported as "age_set" when the remote switch is on.
    public static final String normalize(String str) {
        return (!RemoteConfig.isEnabled() || !isOldFusionStyle(str)) ? str : "age_set";
    }
}
