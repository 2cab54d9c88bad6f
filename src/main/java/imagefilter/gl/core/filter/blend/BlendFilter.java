package imagefilter.gl.core.filter.blend;

import imagefilter.gl.core.filter.MultiInputFilter;

/** Lays input 0 over input 1 in screen mode: the effect's light adds to the image without going past white. */
public class BlendFilter extends MultiInputFilter {
    public static final String SCREEN_SHADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 top = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec4 base = texture2D(u_Texture1, v_TexCoord);\n"
            + "  gl_FragColor = vec4(1.0 - (1.0 - top.rgb) * (1.0 - base.rgb), base.a);\n"
            + "}\n";

    public BlendFilter() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return SCREEN_SHADER;
    }
}
