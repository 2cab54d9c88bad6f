package app.gl.filter.shader;

/* A shader program that samples one input texture (uTexture0) */
public abstract class OneInputFilter extends Callback2 {
}
