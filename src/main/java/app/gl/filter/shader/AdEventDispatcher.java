/*
 * Supplies the "LUT3D" filter for AdEventListenerProvider as a GLSL ES 3.00 program with its own
 * vertex and fragment shaders. The vertex shader passes the position through and forwards the xy
 * of the texture coordinate. The fragment shader picks one of three outputs from integer uniforms:
 * a box blur while uStatus is positive, a 3D lookup-table colour grade once uLoadFinished is
 * positive, and the untouched source otherwise.
 */
package app.gl.filter.shader;

import kotlin.jvm.internal.Intrinsics;

public final class AdEventDispatcher extends AdEventListenerProvider {

    public final String className;

    public final String name;

    /**
     * Unlike the other fields, these two are not final, so code holding the object can replace the
     * sources, and the getters return whatever was stored last.
     */
    public String vertexShader;

    public String fragmentShader;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getVertexShader() {
        return this.vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    public AdEventDispatcher() {
        String tempName = AdEventDispatcher.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(tempName, "javaClass.simpleName");
        className = tempName;
        name = "LUT3D";
        // The version directive must come before anything but whitespace or comments, so nothing
        // may be prepended to this string.
        vertexShader = "#version 300 es\n " +
                "in vec4 aPosition;\n" +
                "in vec4 aTextureCoord0;\n" +
                "out vec2 vTextureCoord0;\n" +
                "void main(){    " +
                "gl_Position = aPosition;\n" +
                "   vTextureCoord0 = aTextureCoord0.xy;\n" +
                "}";
        // sampler3D has no default precision in GLSL ES 3.00 fragment shaders, hence the explicit
        // declaration. The blur steps assume a 720 by 1280 texture whatever the real size, and
        // average nine samples at 1/9 each. In the lookup branch the source rgb is the 3D texture
        // coordinate, and the result is scaled by source alpha and then mixed by uIntensity:
        // source (0.2, 0.4, 0.6, 1.0), table result (0.4, 0.4, 0.4) and intensity 0.5 give (0.3,
        // 0.4, 0.5, 1.0).
        fragmentShader = "#version 300 es\n " +
                " precision highp float;\n" +
                "precision highp sampler3D;\n" +
                "in vec2 vTextureCoord0;\n" +
                "uniform sampler2D uTexture0;\n" +
                "uniform sampler3D uTexture1;\n" +
                "uniform float uIntensity;\n" +
                "uniform int uLoadFinished;\n" +
                "uniform int uStatus;\n" +
                "out vec4 outColor;\n" +
                "vec4 doBlur() {" +
                "    float wStep = 1.0/720.0;\n" +
                "    float hStep = 1.0/1280.0;\n" +
                "    vec2 dxy = vec2(wStep, hStep)*1.0;\n" +
                "    vec4 color = texture(uTexture0, vTextureCoord0)/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0, -1.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 0.0, -1.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0, -1.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0,  0.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0,  0.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0,  1.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 0.0,  1.0))/9.0;\n" +
                "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0,  1.0))/9.0;\n" +
                "    return color;\n" +
                "}" +
                "void main()\n" +
                "{\n" +
                "   vec4 textureColor = texture(uTexture0, vTextureCoord0);\n" +
                "   if (uStatus > 0) {\n" +
                "       outColor = doBlur();\n" +
                "   } else {\n" +
                "       if (uLoadFinished > 0) {\n" +
                "           vec4 newColor = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "           newColor.rgb = texture(uTexture1, textureColor.rgb).rgb;\n" +
                "           newColor *= textureColor.a;\n" +
                "           vec4 color = mix(textureColor, newColor, uIntensity);\n" +
                "           outColor = color;\n" +
                "       } else {\n" +
                "            outColor = textureColor;\n" +
                "       }\n" +
                "   }\n" +
                "}";
    }
}
