package app.ads.tracking.mediation.AdReportKit;

/** How an ad source is bought: at a fixed price, through bidding or through GroMore. */
public enum AdSourceType {
    DEFAULT(0),
    BIDDING(1),
    GROMORE(2),
    ACCEPTED(3),
    REJECTED(4);

    public final int value;

    AdSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int value() {
        return value;
    }
}
