/*
 * Re-exports the window fade-in and fade-out animation ids from app.R under this package.
 */
package telmelia.res;

public final class AnimIds {

    public static final int telmelia_window_fade_in = app.R.anim.telmelia_window_fade_in;
    public static final int telmelia_window_fade_out = app.R.anim.telmelia_window_fade_out;


}
