package app.gl.filter.shader;

/* The program that draws without an input texture ("NoInput"): a quad, flipped by uUpDownFlip/uLeftRightFlip (1 or -1) */
public class NoInputFilter extends Callback2 {
    public static final String NO_INPUT_VERTEX_SHADER = "\n"
            + "            attribute vec4 aPosition;\n"
            + "            uniform int uUpDownFlip;\n"
            + "            uniform int uLeftRightFlip;\n"
            + "            void main()\n"
            + "            {\n"
            + "                gl_Position = vec4(aPosition.x * float(uLeftRightFlip), aPosition.y * float(uUpDownFlip), aPosition.zw);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "NoInput";
    }

    @Override
    public String getVertexShader() {
        return NO_INPUT_VERTEX_SHADER;
    }

    @Override
    public String getFragmentShader() {
        return "\n            precision mediump float;\n            void main()\n            {\n                gl_FragColor = vec4(0.0);\n            }\n";
    }
}
