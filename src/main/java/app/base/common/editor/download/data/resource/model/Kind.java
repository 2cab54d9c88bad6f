package app.base.common.editor.download.data.resource.model;

/** What a downloadable resource holds: a plain front/back picture pair, an effect overlay or a mask. */
public enum Kind {
    NORMAL,
    EFFECTS,
    MASK
}
