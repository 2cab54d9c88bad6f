package app.filters.curve;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.gl2.LoadMoreAdapter;

/** The sharpen program of SharpenFilter: adds the Laplacian of the four neighbours times "sharpness". */
public final class ProgressRequestBody extends LoadMoreAdapter {
    public ProgressRequestBody() {
        super(null, "\n"
                + "        varying highp vec2 textureCoordinate;\n"
                + "        uniform sampler2D inputImageTexture;\n"
                + "        uniform mediump float sharpness;\n"
                + "        uniform highp float imageWidthFactor;\n"
                + "        uniform highp float imageHeightFactor;\n"
                + "        void main()\n"
                + "        {\n"
                + "            mediump vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "            vec4 colorT = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, imageHeightFactor));\n"
                + "            vec4 colorB = texture2D(inputImageTexture, textureCoordinate - vec2(0.0, imageHeightFactor));\n"
                + "            vec4 colorL = texture2D(inputImageTexture, textureCoordinate - vec2(imageWidthFactor, 0.0));\n"
                + "            vec4 colorR = texture2D(inputImageTexture, textureCoordinate + vec2(imageWidthFactor, 0.0));\n"
                + "            gl_FragColor = clamp(color + (color * 4.0 - colorT - colorB - colorL - colorR) * sharpness, vec4(0.0), vec4(1.0));\n"
                + "        }\n",
                MapsKt.mapOf(TuplesKt.to("sharpness", 0.0F), TuplesKt.to("imageWidthFactor", 0.0F),
                        TuplesKt.to("imageHeightFactor", 0.0F)), 1, null);
    }
}
