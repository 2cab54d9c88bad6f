package app.imageedit.render;

/** How far the camera picture is turned on the preview (the camera renderer's texture corners). */
public enum ScaleType {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
