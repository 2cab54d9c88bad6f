package app.gl2;

/** The plane shape's program: LoadMoreAdapter's default textured-quad shaders, with no extra uniforms. */
public final class PlaneParams extends LoadMoreAdapter {
    public PlaneParams() {
        super(null, null, null, 7, null);
    }
}
