package app.core.render.texture;

import android.opengl.GLES31;
import android.util.Log;

public final class GlDebug {
    public static final boolean DEBUG;
    public static final GlDebug INSTANCE;

    static {
        GlDebug instance = new GlDebug();
        INSTANCE = instance;
        DEBUG = false;
    }

    public static void checkGlError$default(String str, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            str = "100";
        }
        if ((i & 2) != 0) {
            z = false;
        }
        checkGlError(str, z);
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
        checkGlError$default("" + code, false, 2, null);
    }

    public final void logStack() {
        if (DEBUG) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int i = 0;
            int length = stackTrace.length - 1;
            if (length < 0) {
                return;
            }
            while (true) {
                int i2 = i + 1;
                Log.i("stackTrace", "kestrel " + stackTrace[i].getClassName() + " || " + stackTrace[i].getMethodName() + "," + stackTrace[i].getLineNumber());
                if (i2 > length) {
                    return;
                }
                i = i2;
            }
        }
    }
}
