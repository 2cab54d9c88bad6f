package app.gfx.util;

/** Fragment shaders of the blur effect's passes (app.render2): inputs u_Texture0, u_Texture1. */
public final class Labels {
    public static final String HEADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "varying vec2 v_TexCoord;\n";

    /** The pass-through pass: the image as it comes. */
    public static String getFooter() {
        return HEADER + "void main() {\n  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n";
    }

    /** The colour pass: a contrast curve about mid-grey, u_Sigma steeper than none (0 leaves the image). */
    public static String getTitle() {
        return HEADER
                + "uniform float u_Sigma;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  gl_FragColor = vec4(clamp((c.rgb - 0.5) * (1.0 + u_Sigma) + 0.5, 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    /** The gaussian pass: nine samples, 1/512 of the picture apart, each way. */
    public static String getPrefix() {
        return HEADER
                + "void main() {\n"
                + "  vec2 d = vec2(1.0 / 512.0);\n"
                + "  vec4 sum = vec4(0.0);\n"
                + "  float total = 0.0;\n"
                + "  for (int x = -1; x <= 1; x++) {\n"
                + "    for (int y = -1; y <= 1; y++) {\n"
                + "      float w = x == 0 && y == 0 ? 4.0 : (x == 0 || y == 0 ? 2.0 : 1.0);\n"
                + "      sum += w * texture2D(u_Texture0, v_TexCoord + vec2(float(x), float(y)) * d);\n"
                + "      total += w;\n"
                + "    }\n"
                + "  }\n"
                + "  gl_FragColor = sum / total;\n"
                + "}\n";
    }

    /** The blur stage: the blur (input 1) laid in screen mode over the base (input 0), u_Sigma strong. */
    public static String getSummary() {
        return HEADER
                + "uniform sampler2D u_Texture1;\n"
                + "uniform float u_Sigma;\n"
                + "void main() {\n"
                + "  vec4 base = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 blur = clamp(texture2D(u_Texture1, v_TexCoord).rgb * u_Sigma, 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(1.0 - (1.0 - base.rgb) * (1.0 - blur), base.a);\n"
                + "}\n";
    }
}
