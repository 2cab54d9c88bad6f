package app.filters.curve;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.gl2.LoadMoreAdapter;

/** The saturation program of SaturationFilter: mixes each pixel with its luminance by "saturation". */
public final class StringDecoder extends LoadMoreAdapter {
    public StringDecoder() {
        super(null, "\n"
                + "        varying highp vec2 textureCoordinate;\n"
                + "        uniform sampler2D inputImageTexture;\n"
                + "        uniform lowp float saturation;\n"
                + "        void main()\n"
                + "        {\n"
                + "            lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "            lowp float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
                + "            gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n"
                + "        }\n",
                MapsKt.mapOf(TuplesKt.to("saturation", 1.0F)), 1, null);
    }
}
