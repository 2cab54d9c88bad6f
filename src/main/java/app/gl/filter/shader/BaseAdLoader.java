package app.gl.filter.shader;

/* A one-input shader program whose parameters animate (glitch, drift) */
public abstract class BaseAdLoader extends OneInputFilter {
}
