package app.gl.filter.shader;

/* Radial blur about (uImageCenterX, uImageCenterY), in pixels of a uWidth x uHeight image */
public final class RadialZoomBlurFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision highp float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uBlurSize;\n"
            + "            uniform float uWidth;\n"
            + "            uniform float uHeight;\n"
            + "            uniform float uImageCenterX;\n"
            + "            uniform float uImageCenterY;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec2 size = vec2(uWidth, uHeight);\n"
            + "                vec2 point = vTextureCoord0 * size;\n"
            + "                vec2 toPoint = point - vec2(uImageCenterX, uImageCenterY);\n"
            + "                vec4 sum = vec4(0.0);\n"
            + "                for (int i = -5; i <= 5; i++) {\n"
            + "                    float t = float(i) / 5.0 * uBlurSize;\n"
            + "                    sum += texture2D(uTexture0, (point - toPoint * t * 0.01) / size);\n"
            + "                }\n"
            + "                gl_FragColor = sum / 11.0;\n"
            + "            }\n";

    @Override
    public String getName() {
        return "RadialZoom";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
