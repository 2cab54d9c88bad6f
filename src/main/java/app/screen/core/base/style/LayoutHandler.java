package app.screen.core.base.style;

/** Lays a screen's content out under its style (the default layout). */
public class LayoutHandler {
}
