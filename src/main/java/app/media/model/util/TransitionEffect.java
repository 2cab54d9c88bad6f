package app.media.model.util;

/** One of the transition effects a template brings (the container's setEffects). */
public class TransitionEffect {
}
