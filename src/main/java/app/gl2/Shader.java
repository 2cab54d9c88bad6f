/*
 * The minimal contract a draw call needs: two attribute locations and program binding.
 */
package app.gl2;

public interface Shader {
    int positionLocation();

    int texCoordLocation();

    void bind();
}
