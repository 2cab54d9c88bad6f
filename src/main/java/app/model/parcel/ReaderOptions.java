package app.model.parcel;

/** A reader's options; its callers only make one. */
public class ReaderOptions {
}
