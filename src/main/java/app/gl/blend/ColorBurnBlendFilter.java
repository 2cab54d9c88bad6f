/*
 * Supplies a color burn blend to the blend filter base class as a fixed GLSL fragment shader
 * string plus two identifying names, all set when the object is built. The shader reads the bottom
 * layer from uTexture0 and the top layer from uTexture1. It leaves pixels whose top alpha is below
 * 0.003 untouched, mixes toward the burned color by uIntensity, and clamps the result to 0..1.
 */
package app.gl.blend;

import app.editor.gl.filter.BaseBlendFilter;

public final class ColorBurnBlendFilter extends BaseBlendFilter {

    /**
     * Burn divides the bottom's distance from white by the top color and subtracts that from
     * white: opaque bottom 0.6 and top 0.8 give 1 - clamp(0.4/0.8) = 0.5, and uIntensity 0.5 then
     * yields 0.55. Alpha always comes from bottom.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                                                \n                    mediump vec3 whiteColor = vec3(1.0);\n\n                    vec4 blend;\n                    vec3 temp = clamp((whiteColor - bottom.rgb) / top.rgb, vec3(0.0), vec3(1.0));\n                    blend.rgb = (whiteColor - temp)*bottom.a + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n                    blend.a = bottom.a;\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                    \n                    gl_FragColor = final;\n                }\n                ";

    public final String name;

    public final String blendName = "ColorBurnBlend";

    @Override
    public String getBlendName() {
        return blendName;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    /**
     * name is the simple class name, ColorBurnBlendFilter, which differs from blendName.
     */
    public ColorBurnBlendFilter() {
        String simpleName = ColorBurnBlendFilter.class.getSimpleName();
        name = simpleName;
    }

    @Override
    public String getName() {
        return name;
    }
}
