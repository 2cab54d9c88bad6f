/*
 * Builds a contrast shader program from a vertex shader that applies the position and texture
 * affine transforms and a fragment shader that scales each RGB channel's distance from mid-gray by
 * filter_contrast while keeping alpha.
 */
package app.filters.curve;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import app.gl2.LoadMoreAdapter;

public final class ContrastFilter2 extends LoadMoreAdapter {

    public ContrastFilter2() {
        // The map pairs filter_contrast with 1.0, at which the formula returns the input color; at
        // 2.0 a channel of 0.8 becomes (0.8 - 0.5) * 2 + 0.5 = 1.1.
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform lowp float filter_contrast;\n\n        void main()\n        {\n            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n            gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * filter_contrast + vec3(0.5)), textureColor.w);\n        }\n        ", MapsKt.mapOf(
                TuplesKt.to("filter_contrast",(float)1.0F)));
    }
}
