package app.main.module.camera.crop.widget.handle;

/** The drag handles of a crop window: its corners, its edges and its centre. */
public enum AppConfig {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
}
