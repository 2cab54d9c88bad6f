package app.gl2;

import android.opengl.GLES20;

/** A linked GL program built from a vertex and a fragment shader source (LoadMoreAdapter's program). */
public final class AdEventDispatcher {
    public final int programId;
    public final boolean linked;

    public AdEventDispatcher(String vertexShader, String fragmentShader) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        int program = GLES20.glCreateProgram();
        boolean ok = false;
        if (program != 0 && vertex != 0 && fragment != 0) {
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            ok = status[0] == GLES20.GL_TRUE;
        }
        this.programId = program;
        this.linked = ok;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
        }
        return shader;
    }

    public boolean hasError() {
        return programId == 0;
    }

    public boolean isLinked() {
        return linked;
    }

    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(programId, name);
    }

    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(programId, name);
    }

    public void bind() {
        GLES20.glUseProgram(programId);
    }
}
