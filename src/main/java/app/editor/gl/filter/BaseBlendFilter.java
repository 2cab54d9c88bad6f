package app.editor.gl.filter;

import app.gl.filter.shader.AdEventListenerProvider;

/* A blend-mode shader program: the second texture blended over the first, known by its blend name */
public abstract class BaseBlendFilter extends AdEventListenerProvider {
    public abstract String getBlendName();

    @Override
    public String getProgramName() {
        return getBlendName();
    }
}
