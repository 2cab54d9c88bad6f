package imagefilter.gl.core.filter.blend;

import imagefilter.gl.core.filter.MultiInputFilter;

/** Blends input 1 as an overlay layer on input 0: darks darken, lights lighten. */
public class LayerBlendFilter extends MultiInputFilter {
    public static final String OVERLAY_SHADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 base = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec4 layer = texture2D(u_Texture1, v_TexCoord);\n"
            + "  vec3 low = 2.0 * base.rgb * layer.rgb;\n"
            + "  vec3 high = 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - layer.rgb);\n"
            + "  gl_FragColor = vec4(mix(low, high, step(0.5, base.rgb)), base.a);\n"
            + "}\n";

    public LayerBlendFilter() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return OVERLAY_SHADER;
    }
}
