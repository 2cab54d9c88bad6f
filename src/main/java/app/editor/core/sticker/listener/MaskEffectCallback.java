package app.editor.core.sticker.listener;

/** Handed with a mask effect to the layered sticker view (the container's setMaskEffect); no file calls it back yet. */
public interface MaskEffectCallback {
}
