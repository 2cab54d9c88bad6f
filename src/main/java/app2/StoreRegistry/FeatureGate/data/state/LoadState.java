package app2.StoreRegistry.FeatureGate.data.state;

/** A page's load state, as an ExceptionLayout observes it. */
public enum LoadState {
    LOADING,
    EMPTY,
    EMPTY_NO_TRY,
    ERROR,
    NO_NET,
    COMPLETE
}
