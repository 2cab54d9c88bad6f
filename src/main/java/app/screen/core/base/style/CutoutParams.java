package app.screen.core.base.style;

/** The cut-out style a screen asks for, by name. */
public final class CutoutParams {
    public final String name;

    public CutoutParams(String name) {
        this.name = name;
    }
}
