package app.gl.engine.gl2;

public interface SessionState {
    AdContainer getAdContainer();
}
