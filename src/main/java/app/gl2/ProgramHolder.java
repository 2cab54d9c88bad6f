/*
 * Gives access to a ShaderProgram, which UniformUtil.setUniform uses to set a named uniform.
 */
package app.gl2;

public interface ProgramHolder {
    public ShaderProgram getProgram();
}
