/*
 * Immutable value object for one refund outcome: order id, a success flag, a timestamp and a
 * signature. The constructor rejects a null orderId or signature, which lets hashCode call their
 * hashCode directly with no null checks. equals and hashCode cover all four fields, so two results
 * match only when every field matches.
 */
package app.camera.util;

import kotlin.jvm.internal.Intrinsics;

public final class RefundResult {

    public final String orderId;
    public final boolean refundResult;
    public final long timestamp;
    public final String signature;

    public RefundResult(String orderId, boolean refundResult, long timestamp, String signature) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(signature, "signature");
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    /**
     * Plain getter for the refund flag; the other fields are public and final, so they are read
     * directly.
     */
    public final boolean isRefundResult() {
        return this.refundResult;
    }

    @Override
    public String toString() {
        return "Refund(orderId=" + this.orderId + ", refundResult=" + this.refundResult + ", timestamp=" + this.timestamp + ", signature=" + this.signature + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefundResult)) {
            return false;
        }
        RefundResult refundResult2 = (RefundResult) obj;
        if (!Intrinsics.areEqual(this.orderId, refundResult2.orderId)) {
            return false;
        }
        if (this.refundResult != refundResult2.refundResult) {
            return false;
        }
        if (this.timestamp != refundResult2.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signature, refundResult2.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with factor 31; Long.hashCode folds the 64-bit
        // timestamp into an int by XOR of its two halves.
        return (((((this.orderId.hashCode() * 31) + (this.refundResult ? 1 : 0)) * 31) + Long.hashCode(this.timestamp)) * 31) + this.signature.hashCode();
    }
}
