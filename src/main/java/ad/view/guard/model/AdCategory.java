package ad.view.guard.model;

/** The kind of creative a native ad carries. */
public enum AdCategory {
    IMAGE,
    VIDEO
}
