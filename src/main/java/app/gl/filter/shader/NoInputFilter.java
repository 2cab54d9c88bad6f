package app.gl.filter.shader;

/* A shader program that draws without an input texture */
public abstract class NoInputFilter extends Callback2 {
}
