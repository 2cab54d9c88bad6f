/*
 * Item kinds held in AppContext.stickerType, where constructors default to NORMAL.
 */
package app.sticker.store;

public enum CountingInputStream {
    NORMAL,
    MUSCLE,
    STATUS,
    CUTOUT_FOREGROUND,
    EFFECTS,
    TEXT,
    LOCAL,
    MASK
}
