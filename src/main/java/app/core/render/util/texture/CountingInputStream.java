/*
 * Builds a GL program from vertex and fragment shader source and returns its id, or 0 on failure.
 * createProgram compiles both shaders through compileShader, then creates the program, attaches
 * both shaders, links it and checks the link status. DEBUG is fixed at false; it only controls
 * logging and never changes a result. Every call needs a current GL context.
 */
package app.core.render.util.texture;

import android.opengl.GLES31;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class CountingInputStream {
    public static final boolean DEBUG = false;
    public static final CountingInputStream INSTANCE = new CountingInputStream();


    /**
     * If a shader fails to compile, its id of 0 is still passed to attach and link. The link then
     * fails, the program is deleted, and the result is 0.
     */
    public final int createProgram(String vertexString, String fragmentString) {
        Intrinsics.checkNotNullParameter(vertexString, "vertexString");
        Intrinsics.checkNotNullParameter(fragmentString, "fragmentString");
        int vertexShader = compileShader(35633, vertexString);
        int fragmentShader = compileShader(35632, fragmentString);
        int glCreateProgram = GLES31.glCreateProgram();
        if (DEBUG) {
            Log.d("jdoe", Intrinsics.stringPlus("jdoe PUGLShaderUtils glCreateProgram: ", Integer.valueOf(glCreateProgram)));
        }
        if (glCreateProgram != 0) {
            GLES31.glAttachShader(glCreateProgram, vertexShader);
            GLES31.glAttachShader(glCreateProgram, fragmentShader);
            GLES31.glLinkProgram(glCreateProgram);
            int[] linkStatus = new int[1];
            GLES31.glGetProgramiv(glCreateProgram, 35714, linkStatus, 0);
            // Any link status other than 1 deletes the program and reports 0, so callers only ever
            // see a linked id or 0.
            if (linkStatus[0] != 1) {
                if (DEBUG) {
                    Log.e("jdoe", "jdoe PUGLShaderUtils Could not link program: ");
                }
                GLES31.glDeleteProgram(glCreateProgram);
                glCreateProgram = 0;
            } else if (DEBUG) {
                Log.w("jdoe", "jdoe PUGLShaderUtils link program ok");
            }
        } else if (DEBUG) {
            Log.e("jdoe", "jdoe PUGLShaderUtils glCreateProgram id = 0, failed ");
        }
        return glCreateProgram;
    }

    /**
     * Returns a compiled shader id, or 0 when creation or compilation fails. A shader that fails
     * to compile is deleted first, so no half-built shader id escapes.
     */
    public final int compileShader(int type, String source) {
        int glCreateShader = GLES31.glCreateShader(type);
        if (glCreateShader != 0) {
            GLES31.glShaderSource(glCreateShader, source);
            GLES31.glCompileShader(glCreateShader);
            int[] compileStatus = new int[1];
            GLES31.glGetShaderiv(glCreateShader, 35713, compileStatus, 0);
            if (compileStatus[0] == 0) {
                if (DEBUG) {
                    Log.e("jdoe", "jdoe shader compile error");
                    Log.e("jdoe", Intrinsics.stringPlus("jdoe shader compile log:", GLES31.glGetShaderInfoLog(glCreateShader)));
                }
                GLES31.glDeleteShader(glCreateShader);
                return 0;
            }
            if (DEBUG) {
                Log.w("jdoe", Intrinsics.stringPlus("jdoe shader compile ok = ", Integer.valueOf(glCreateShader)));
            }
            return glCreateShader;
        } else if (!DEBUG) {
            return 0;
        } else {
            Log.e("jdoe", "jdoe shader glCreateShader error = 0");
            return 0;
        }
    }

    /**
     * Callers must pass an id returned by createProgram and delete it only once.
     */
    public final void deleteProgram(int programId) {
        GLES31.glDeleteProgram(programId);
    }
}
