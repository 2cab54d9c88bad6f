package app.pay.common.order.charge.util;

/** Whether a paid item costs a member nothing. */
public final class ChargeUtils {
    private ChargeUtils() {
    }

    /** [free]: the item's own mark (the template list's "free") that members use it free. */
    public static boolean isFree(boolean free) {
        return free;
    }
}
