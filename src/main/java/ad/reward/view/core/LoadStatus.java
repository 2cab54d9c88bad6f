package ad.reward.view.core;

/** Why a load of the GroMore-direct loaders failed. */
public enum LoadStatus {
    /** The ad switch is off for the request. */
    DISABLED,
    /** The request's time-out passed first. */
    TIMEOUT,
    /** No activity to load in. */
    NO_ACTIVITY,
    /** The network failed or filled nothing. */
    FAILED;

    public String getMessage() {
        return name();
    }
}
