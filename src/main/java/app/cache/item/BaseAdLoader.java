/*
 * Holds two int constants under fixed names and has no behaviour of its own.
 */
package app.cache.item;

public final class BaseAdLoader {
   public static final int activate_boot_hand_touch = 2131755008;
   public static final int keep = 2131755017;
}
