/*
 * Immutable value holding a URL, an int coefficient and a result id, with equality and hashing
 * over all three fields.
 */
package app.ads.loader;

import kotlin.jvm.internal.Intrinsics;

public final class TricksBean {
    public final String url;
    public final int coeff;
    public final String resultId;

    /**
     * Both strings must be non-null, because a null url or resultId throws here; hashCode and
     * equals rely on that and skip null checks.
     */
    public TricksBean(String url, int coeff, String resultId) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.url = url;
        this.coeff = coeff;
        this.resultId = resultId;
    }

    public final String getResultId() {
        return this.resultId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getCoeff() {
        return this.coeff;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same three fields that equals
        // compares, so equal beans always hash alike.
        return (((this.url.hashCode() * 31) + this.coeff) * 31) + this.resultId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TricksBean)) {
            return false;
        }
        TricksBean tricksBean = (TricksBean) obj;
        // All three fields must match; the strings are compared by value, not identity.
        return Intrinsics.areEqual(this.url, tricksBean.url) && this.coeff == tricksBean.coeff && Intrinsics.areEqual(this.resultId, tricksBean.resultId);
    }

    @Override
    public String toString() {
        return "TricksBean(url=" + this.url + ", coeff=" + this.coeff + ", resultId=" + this.resultId + ')';
    }
}
