package imagefilter.gl.core.filter.color;

import imagefilter.gl.core.filter.BasicFilter;

/** Posterizes to {@code levels} steps a channel, mixed with the image by {@code intensity}. */
public class LevelsFilter extends BasicFilter {
    public int levels;
    public float intensity;

    public LevelsFilter(int levels, float intensity) {
        this.levels = levels;
        this.intensity = intensity;
    }

    @Override
    public String getFragmentShader() {
        float steps = Math.max(1, levels - 1);
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 p = floor(c.rgb * " + steps + " + 0.5) / " + steps + ";\n"
                + "  gl_FragColor = vec4(mix(c.rgb, p, " + intensity + "), c.a);\n"
                + "}\n";
    }
}
