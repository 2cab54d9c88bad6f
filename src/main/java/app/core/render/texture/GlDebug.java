/*
 * Wraps glGetError in a debug check. checkError and checkGlError$default both lead to
 * checkGlError, which reads the pending GL error. Only when DEBUG is set does it log that error
 * with the caller's code label and dump the current thread's stack through logStack. DEBUG is
 * fixed to false in the static block, so calls still read, and so clear, the GL error flag but log
 * nothing.
 */
package app.core.render.texture;

import android.opengl.GLES31;
import android.util.Log;

public final class GlDebug {
    public static final boolean DEBUG;
    public static final GlDebug INSTANCE;

    static {
        INSTANCE = new GlDebug();
        DEBUG = false;
    }

    /**
     * Bit 1 of mask replaces code with "100" and bit 2 forces isErrorOccurs to false; marker is
     * ignored.
     */
    public static void checkGlError$default(String code, boolean isErrorOccurs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            code = "100";
        }
        if ((mask & 2) != 0) {
            isErrorOccurs = false;
        }
        checkGlError(code, isErrorOccurs);
    }

    public static final void checkGlError(String code, boolean isErrorOccurs) {
        int error = GLES31.glGetError();
        if (error <= 0 || isErrorOccurs || !DEBUG) {
            return;
        }
        Log.e("kestrel", "code " + code + " kestrel gl error = " + error);
        INSTANCE.logStack();
    }

    public final void checkError(int code) {
        // Mask 2 keeps the numeric code as the log label and clears isErrorOccurs, so a nonzero
        // error could be logged whenever DEBUG is on.
        checkGlError$default("" + code, false, 2, null);
    }

    public final void logStack() {
        if (DEBUG) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int index = 0;
            int lastIndex = stackTrace.length - 1;
            if (lastIndex < 0) {
                return;
            }
            while (true) {
                int next = index + 1;
                Log.i("stackTrace", "kestrel " + stackTrace[index].getClassName() + " || " + stackTrace[index].getMethodName() + "," + stackTrace[index].getLineNumber());
                if (next > lastIndex) {
                    return;
                }
                index = next;
            }
        }
    }
}
