package app.gl.filter.shader;

/* A shader program that brings its own vertex shader */
public abstract class FilterProgram extends Callback2 {
}
