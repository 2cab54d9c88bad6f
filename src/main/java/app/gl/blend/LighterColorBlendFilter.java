/*
 * Supplies a lighter color blend to the blend filter base class as a fixed GLSL fragment shader
 * and names. The shader samples bottom from uTexture0 and top from uTexture1 and keeps bottom
 * where top alpha is below 0.003. Otherwise it picks whichever layer's whole RGB is brighter and
 * mixes it in by uIntensity.
 */
package app.gl.blend;

import app.editor.gl.filter.BaseBlendFilter;

public final class LighterColorBlendFilter extends BaseBlendFilter {

    /**
     * Brightness is a weighted channel sum with green weighted most. A bottom grey of 0.5 scores
     * 0.5 and a pure green top scores 0.7152, so the top's RGB wins. On a tie bottom is kept, and
     * alpha is always bottom's because blend starts as a copy of bottom.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    vec3 lum = vec3(0.2126, 0.7152, 0.0722);\n                    vec4 blend = bottom;\n                    if (dot(bottom.rgb, lum)<dot(top.rgb, lum)) {\n                        blend.rgb = top.rgb;\n                    }\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    public final String name;

    public final String blendName = "LighterColorBlend";

    @Override
    public String getBlendName() {
        return blendName;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    public LighterColorBlendFilter() {
        String simpleName = LighterColorBlendFilter.class.getSimpleName();
        name = simpleName;
    }

    @Override
    public String getName() {
        return name;
    }
}
