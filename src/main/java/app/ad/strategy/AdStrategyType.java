package app.ad.strategy;

/** How a placement walks its ad slots, as the cloud config's type value names it. */
public enum AdStrategyType {
    DEFAULT(0),
    CYCLIC(1);

    private final int value;

    AdStrategyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
