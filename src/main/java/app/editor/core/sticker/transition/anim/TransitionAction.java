package app.editor.core.sticker.transition.anim;

/** A step of a template transition, handed to the container's transition view (startAnimation). */
public class TransitionAction {
}
