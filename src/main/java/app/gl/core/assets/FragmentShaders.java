package app.gl.core.assets;

/** Fragment shaders of the picture filters (app.gl.effects.filter): input 0 the image, input 1 the filter's picture. */
public final class FragmentShaders {
    public static final String HEADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n";

    /** Saturation, contrast and brightness on the image, then the picture in screen mode. */
    public static String getColorAdjustShader() {
        return HEADER
                + "uniform float u_Saturation;\n"
                + "uniform float u_Contrast;\n"
                + "uniform float u_Brightness;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 grey = vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114)));\n"
                + "  vec3 a = mix(grey, c.rgb, u_Saturation);\n"
                + "  a = clamp((a - 0.5) * u_Contrast + 0.5 + u_Brightness, 0.0, 1.0);\n"
                + "  vec3 p = texture2D(u_Texture1, v_TexCoord).rgb;\n"
                + "  gl_FragColor = vec4(1.0 - (1.0 - a) * (1.0 - p), c.a);\n"
                + "}\n";
    }

    /** The picture blended on the image: mode 1 multiply, 2 screen, 3 overlay, else the picture itself. */
    public static String getImageShader(float mode) {
        return HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 p = texture2D(u_Texture1, v_TexCoord).rgb;\n"
                + "  gl_FragColor = vec4(" + blend((int) mode, "c.rgb", "p") + ", c.a);\n"
                + "}\n";
    }

    /** The picture as an overlay layer, at {@code level} tenths of its strength (10 and over: whole). */
    public static String getLayerShader(float level) {
        return HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 p = texture2D(u_Texture1, v_TexCoord).rgb;\n"
                + "  gl_FragColor = vec4(mix(c.rgb, " + blend(3, "c.rgb", "p") + ", "
                + Math.min(1f, Math.max(0f, level / 10f)) + "), c.a);\n"
                + "}\n";
    }

    /** The picture is a 512 x 512 colour table (8 x 8 tiles of 64 x 64, blue picks the tile), at {@code intensity}. */
    public static String getLookupShader(float intensity) {
        return HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  float blue = c.b * 63.0;\n"
                + "  vec2 q1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));\n"
                + "  vec2 q2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));\n"
                + "  vec2 rg = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;\n"
                + "  vec3 a = texture2D(u_Texture1, q1 * 0.125 + rg).rgb;\n"
                + "  vec3 b = texture2D(u_Texture1, q2 * 0.125 + rg).rgb;\n"
                + "  gl_FragColor = vec4(mix(c.rgb, mix(a, b, fract(blue)), " + intensity + "), c.a);\n"
                + "}\n";
    }

    /** The image as it comes. */
    public static String getProgramShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
                + "}\n";
    }

    /** GLSL for picture {@code p} blended on colour {@code c}: 1 multiply, 2 screen, 3 overlay, else {@code p}. */
    public static String blend(int mode, String c, String p) {
        switch (mode) {
            case 1:
                return c + " * " + p;
            case 2:
                return "1.0 - (1.0 - " + c + ") * (1.0 - " + p + ")";
            case 3:
                return "mix(2.0 * " + c + " * " + p + ", 1.0 - 2.0 * (1.0 - " + c + ") * (1.0 - " + p + "), step(0.5, " + c + "))";
            default:
                return p;
        }
    }
}
