/*
 * Holds three values, mid, url and resultId, that never change after construction. Equality,
 * hashing and text output all use all three fields, in that order.
 */
package app.ads.core.module.loader;

import kotlin.jvm.internal.Intrinsics;

public final class FaceFusionBean {

    public final String mid;
    public final String url;
    public final String resultId;

    /**
     * Nulls are not checked here and are stored as given.
     */
    public FaceFusionBean(String mid, String url, String resultId) {

        this.mid = mid;
        this.url = url;
        this.resultId = resultId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getResultId() {
        return this.resultId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FaceFusionBean)) {
            return false;
        } else {
            FaceFusionBean other = (FaceFusionBean) o;
            // areEqual compares null-safely, so two beans whose matching fields are both null are
            // equal.
            if (!Intrinsics.areEqual(mid, other.mid)) {
                return false;
            } else if (!Intrinsics.areEqual(url, other.url)) {
                return false;
            } else {
                return Intrinsics.areEqual(resultId, other.resultId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((mid·31)+url)·31+resultId. All three must be non-null here, or
        // the hashCode calls throw NullPointerException.
        int result = mid.hashCode();
        result = (result * 31 + url.hashCode()) * 31 + resultId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FaceFusionBean(mid=" + mid + ", url=" + url + ", resultId=" + resultId + ")";
    }
}
