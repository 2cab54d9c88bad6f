package sdk.config.internal.mode;

/** How an event added to the uploader goes: kept in its store for the next upload, or sent soon (PENDING). */
public enum UploadMode {
    STORED,
    PENDING
}
