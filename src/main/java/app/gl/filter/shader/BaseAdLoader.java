package app.gl.filter.shader;

/* The plain one-input program ("OneInput"): draws its input texture; effects with animated parameters build on it */
public class BaseAdLoader extends OneInputFilter {
    public static final String PASS_THROUGH_SHADER = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            void main()\n"
            + "            {\n"
            + "                gl_FragColor = texture2D(uTexture0, vTextureCoord0);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "OneInput";
    }

    @Override
    public String getFragmentShader() {
        return PASS_THROUGH_SHADER;
    }
}
