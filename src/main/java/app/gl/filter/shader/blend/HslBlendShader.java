package app.gl.filter.shader.blend;

/**
 * The fragment shader of the non-separable blend modes (hue, saturation, colour, luminosity):
 * they differ only in how the top layer's colour is mixed with the bottom's (b and t, both
 * unpremultiplied), which the caller gives as a GLSL expression.
 */
final class HslBlendShader {
    private HslBlendShader() {
    }

    static String source(String mixExpression) {
        return "\n"
            + "                precision mediump float;\n"
            + "                varying highp vec2 vTextureCoord0;\n"
            + "                varying highp vec2 vTextureCoord1;\n"
            + "                uniform sampler2D uTexture0;\n"
            + "                uniform sampler2D uTexture1;\n"
            + "                uniform float uIntensity;\n"
            + "                vec3 unpremultiply(vec4 c) { return c.a > 0.0 ? c.rgb / c.a : vec3(0.0); }\n"
            + "                float lum(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }\n"
            + "                vec3 clipColor(vec3 c) {\n"
            + "                    float l = lum(c);\n"
            + "                    float n = min(min(c.r, c.g), c.b);\n"
            + "                    float x = max(max(c.r, c.g), c.b);\n"
            + "                    if (n < 0.0) c = l + ((c - l) * l) / (l - n);\n"
            + "                    if (x > 1.0) c = l + ((c - l) * (1.0 - l)) / (x - l);\n"
            + "                    return c;\n"
            + "                }\n"
            + "                vec3 setLum(vec3 c, float l) { return clipColor(c + (l - lum(c))); }\n"
            + "                float sat(vec3 c) { return max(max(c.r, c.g), c.b) - min(min(c.r, c.g), c.b); }\n"
            + "                vec3 setSat(vec3 c, float s) {\n"
            + "                    float n = min(min(c.r, c.g), c.b);\n"
            + "                    float range = sat(c);\n"
            + "                    return range > 0.0 ? (c - n) * s / range : vec3(0.0);\n"
            + "                }\n"
            + "                void main()\n"
            + "                {\n"
            + "                    vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n"
            + "                    vec4 top = texture2D(uTexture1, vTextureCoord1);\n"
            + "                    if (0.003 > top.a) {\n"
            + "                        gl_FragColor = bottom;\n"
            + "                        return;\n"
            + "                    }\n"
            + "                    vec3 b = unpremultiply(bottom);\n"
            + "                    vec3 t = unpremultiply(top);\n"
            + "                    vec3 mixed = " + mixExpression + ";\n"
            + "                    vec4 blend = vec4((mixed * top.a + b * (1.0 - top.a)) * bottom.a + top.rgb * (1.0 - bottom.a), bottom.a);\n"
            + "                    gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "                }\n";
    }
}
