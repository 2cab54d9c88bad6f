package imagefilter.gl.core.filter.color;

import imagefilter.gl.core.filter.BasicFilter;

/** Exposure in stops ({@code exposure}), then a gamma curve ({@code gamma}). */
public class ToneFilter extends BasicFilter {
    public float exposure;
    public int gamma;

    public ToneFilter(float exposure, int gamma) {
        this.exposure = exposure;
        this.gamma = gamma;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 lit = clamp(c.rgb * " + (float) Math.pow(2, exposure) + ", 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(pow(lit, vec3(" + (1f / Math.max(1, gamma)) + ")), c.a);\n"
                + "}\n";
    }
}
