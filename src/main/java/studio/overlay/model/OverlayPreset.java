package studio.overlay.model;

/** An overlay effect's preset; a filter item keeps the builder it was made from. */
public class OverlayPreset {

    public static class Builder {
    }
}
