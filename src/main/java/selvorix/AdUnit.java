package selvorix;

/** One ad network's unit within a placement. */
public final class AdUnit {
    public final int networkId;
    public final String unitId;

    public AdUnit(int networkId, String unitId) {
        this.networkId = networkId;
        this.unitId = unitId;
    }
}
