package app.filters.curve;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.gl2.LoadMoreAdapter;

/** The white balance program of WhiteBalanceFilter: warms or cools by "temperature", shifts green-magenta by "tint". */
public final class AdContainer extends LoadMoreAdapter {
    public AdContainer() {
        super(null, "\n"
                + "        varying highp vec2 textureCoordinate;\n"
                + "        uniform sampler2D inputImageTexture;\n"
                + "        uniform lowp float temperature;\n"
                + "        uniform lowp float tint;\n"
                + "        void main()\n"
                + "        {\n"
                + "            lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "            mediump vec3 yiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312) * color.rgb;\n"
                + "            yiq.b = clamp(yiq.b + tint * 0.5226 * 0.1, -0.5226, 0.5226);\n"
                + "            lowp vec3 rgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703) * yiq;\n"
                + "            lowp vec3 warm = vec3(0.93, 0.54, 0.0);\n"
                + "            lowp vec3 processed = mix(2.0 * rgb * warm, 1.0 - 2.0 * (1.0 - rgb) * (1.0 - warm), step(0.5, rgb));\n"
                + "            gl_FragColor = vec4(mix(rgb, processed, temperature), color.a);\n"
                + "        }\n",
                MapsKt.mapOf(TuplesKt.to("temperature", 0.0F), TuplesKt.to("tint", 0.0F)), 1, null);
    }
}
