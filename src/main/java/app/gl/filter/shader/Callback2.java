package app.gl.filter.shader;

import android.opengl.GLES20;
import android.util.Log;

/* A named shader program: its sources, and the GL program built from them by init() */
public abstract class Callback2 {
    public static final String DEFAULT_VERTEX_SHADER = "\n"
            + "            attribute vec4 aPosition;\n"
            + "            attribute vec4 aTextureCoord0;\n"
            + "            varying vec2 vTextureCoord0;\n"
            + "            void main()\n"
            + "            {\n"
            + "                gl_Position = aPosition;\n"
            + "                vTextureCoord0 = aTextureCoord0.xy;\n"
            + "            }\n";
    public int status;

    public String getName() {
        return getClassName();
    }

    /* The name nodes look the program up by */
    public String getProgramName() {
        return getName();
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    public String getTag() {
        return getClassName();
    }

    public String getVertexShader() {
        return DEFAULT_VERTEX_SHADER;
    }

    public String getFragmentSource() {
        return null;
    }

    public String getFragmentShader() {
        return getFragmentSource();
    }

    /* The program id, 0 until init() has linked it */
    public int getStatus() {
        return this.status;
    }

    public boolean canUse() {
        return this.status > 0;
    }

    public void init() {
        if (this.status > 0) return;
        int vertex = compile(GLES20.GL_VERTEX_SHADER, getVertexShader());
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
        if (vertex == 0 || fragment == 0) return;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (linked[0] == 0) {
            Log.e(getTag(), getName() + " link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return;
        }
        this.status = program;
    }

    public void destroy() {
        if (this.status > 0) {
            GLES20.glDeleteProgram(this.status);
        }
        this.status = 0;
    }

    public int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(getTag(), getName() + " compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
