package app.camera.util;

/** The pages on which GamelyPlayConfig may show its recommend banner: home and the exit dialogs. */
public enum PageType {
    TYPE_FIRST_PAGE,
    TYPE_EXIT_APP,
    TYPE_EXIT_CUTOUT,
    TYPE_EXIT_GROW_OLD
}
