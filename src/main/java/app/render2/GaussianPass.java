/*
 * Single-input pass whose fragment shader is the Labels.getPrefix string.
 */
package app.render2;

import app.gfx.util.Labels;

public class GaussianPass extends TextureBase {

    @Override
    public String getFragmentShader() {
        return Labels.getPrefix();
    }
}
