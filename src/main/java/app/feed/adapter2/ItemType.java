package app.feed.adapter2;

/** Kinds of watermark in the watermark list: the app's own, a name, a social account, a picture of the user's. */
public enum ItemType {
    OFFICIAL, NAME, SOCIAL, CUSTOM_IMAGE
}
