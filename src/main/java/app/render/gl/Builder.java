package app.render.gl;

/* Debug settings of the GL render code */
public final class Builder {
    public static final Builder config = new Builder();
    public boolean debug;

    public final boolean isDebug() {
        return this.debug;
    }
}
