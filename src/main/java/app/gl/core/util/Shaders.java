package app.gl.core.util;

/** Fragment shaders of the combined GL effects (glow, scene). Inputs are u_Texture0, u_Texture1. */
public final class Shaders {
    public static final String HEADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "varying vec2 v_TexCoord;\n";

    /** The glow: the blurred bright parts, lifted. */
    public static String getGlowPassShader() {
        return HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  gl_FragColor = vec4(clamp(c.rgb * 1.5, 0.0, 1.0), 1.0);\n"
                + "}\n";
    }

    /** The parts brighter than u_Threshold, ramped by u_Intensity; id 1 measures brightness as luma, others as the brightest channel. */
    public static String getThresholdShader(int id) {
        String measure = id == 1 ? "dot(c.rgb, vec3(0.299, 0.587, 0.114))" : "max(c.r, max(c.g, c.b))";
        return HEADER
                + "uniform float u_Intensity;\n"
                + "uniform float u_Threshold;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  float k = clamp((" + measure + " - u_Threshold) * u_Intensity, 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(c.rgb * k, 1.0);\n"
                + "}\n";
    }

    /** Input 1 (the effect's picture) laid over input 0 in screen mode. */
    public static String getBitmapBlendShader() {
        return HEADER
                + "uniform sampler2D u_Texture1;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec4 p = texture2D(u_Texture1, v_TexCoord);\n"
                + "  gl_FragColor = vec4(1.0 - (1.0 - c.rgb) * (1.0 - p.rgb), c.a);\n"
                + "}\n";
    }
}
