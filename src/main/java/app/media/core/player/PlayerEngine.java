package app.media.core.player;

/** The player whose options PlayerControls.setOptions takes. */
public class PlayerEngine {
    public static class Options {
    }
}
