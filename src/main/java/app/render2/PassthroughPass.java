/*
 * Single-input pass whose fragment shader is the Labels.getFooter string.
 */
package app.render2;

import app.gfx.util.Labels;

public class PassthroughPass extends TextureBase {

    @Override
    public String getFragmentShader() {
        return Labels.getFooter();
    }
}
