package selvorix;

/** The name an ad slot is preloaded and released under. */
public final class AdSlotIds {
    private AdSlotIds() {
    }

    public static String of(int slot) {
        return "slot_" + slot;
    }
}
