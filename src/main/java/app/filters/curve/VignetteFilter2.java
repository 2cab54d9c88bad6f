/*
 * Builds a vignette shader program whose fragment shader blends pixels toward black by their
 * distance from the texture center. toUnit maps texture coordinates so the center lands at 0 and
 * the corners at length 1: (0.5, 0.5) becomes (0, 0) and (1, 1) becomes (0.707, 0.707).
 */
package app.filters.curve;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import app.gl2.LoadMoreAdapter;

public final class VignetteFilter2 extends LoadMoreAdapter {


    public VignetteFilter2() {
        // Past innerRadius the darkening ratio grows linearly to 1 at the corners and is then
        // scaled by alpha; with the defaults 0.7 and 0.5, a corner pixel is mixed halfway to
        // black, and a pixel at length 0.85 gets ratio 0.5 and a 25% blend.
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform lowp float innerRadius;\n        uniform lowp float alpha;\n\n        const mediump mat3 toUnit = mat3(1.414213562373095, 0, 0, 0, 1.414213562373095, 0, -0.7071067811865475, -0.7071067811865475, 0);\n\n        void main()\n        {\n            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n            mediump vec2 p = (toUnit * vec3(textureCoordinate.xy, 1)).xy;\n            mediump float length = sqrt(p.x * p.x + p.y * p.y);\n            float ratio = 0.0;\n            if (length > innerRadius) { // innerRadius can not equal to 1\n                ratio = (length - innerRadius) / (1.0 - innerRadius);\n            }\n            lowp vec4 textureColor2 = vec4(0, 0, 0, ratio);\n            gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * alpha), textureColor.a);\n        }\n        ", MapsKt.mapOf(
                TuplesKt.to("innerRadius",(float)0.7f),
                TuplesKt.to("alpha",(float)0.5f)));

    }
}
