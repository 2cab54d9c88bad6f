/*
 * Writer that sends text to the Android log one line at a time under tag. Characters collect in
 * buffer until a newline, flush or close emits them with Log.v.
 */
package app.render.gl.texture;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {

    public final String tag;

    public final StringBuilder buffer = new StringBuilder();

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; i++) {
            char c = chars[offset+i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    /**
     * An empty buffer logs nothing, so blank lines are dropped, and the newline itself is never
     * stored.
     */
    public final void flushLine() {
        if (buffer.length() > 0) {
            Log.v(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
