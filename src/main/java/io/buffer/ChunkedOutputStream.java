/*
 * In-memory byte sink that stores writes in a growing list of arrays instead of copying into one
 * larger array. Writes fill currentBuffer, and needNewBuffer appends a bigger one once it is full.
 * count tracks the total, and baseOffset marks where currentBuffer starts. toByteArray joins the
 * buffers in order, up to count bytes. All state changes happen under the instance lock.
 */
package io.buffer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * An output stream that keeps the written bytes in a list of buffers.
 *
 * <ul>
 * <li>Never reallocates a new internal byte array to expand storage;
 * a larger buffer is appended to the list instead.
 * <li>Copies all the buffers into the new byte array
 * returned by {@link #toByteArray()}.
 * </ul>
 */
public class ChunkedOutputStream  extends OutputStream {

    /** A zero-size array to avoid unnecessary allocation. */
    public static final byte[] EMPTY_BYTES = new byte[] {};

    /**
     * The list of buffers, which grows and never reduces.
     */
    public final List<byte[]> buffers = new ArrayList<>();

    /**
     * The index of the current buffer.
     */
    public int bufferIndex;

    /**
     * The number of bytes held in the buffers before the current one.
     */
    public int baseOffset;

    /**
     * The total count of bytes written.
     */
    public int count;

    /**
     * The current buffer.
     */
    public byte[] currentBuffer;

    public ChunkedOutputStream(){
        this(1024);
    }

    public ChunkedOutputStream(int initialSize) {
        if (initialSize < 0) {
            throw new IllegalArgumentException(
                "Negative initial size: " + initialSize);
        }
        synchronized (this) {
            // An initial size of 0 is allowed. The first byte written then finds the buffer full
            // and gets a new one of size 1.
            needNewBuffer(initialSize);
        }
    }

    @Override
    public void write(byte b[], int off, int len) {
        if ((off < 0) || (off > b.length) || (len < 0) ||
            ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        synchronized (this) {
            // inBufferPos is the write position inside currentBuffer, since baseOffset counts the
            // bytes in the earlier buffers.
            int newcount = count + len;
            int remaining = len;
            int inBufferPos = count - baseOffset;
            while (remaining > 0) {
                int partialCopyLen
                    = Math.min(remaining, currentBuffer.length - inBufferPos);
                // off + len - remaining is the next unread source byte. With a 1024-byte buffer
                // and a 3000-byte write, 1024 bytes go first, then needNewBuffer(3000) makes a
                // 3000-byte buffer for the other 1976.
                System.arraycopy(b, off + len - remaining,
                    currentBuffer, inBufferPos, partialCopyLen);
                remaining -= partialCopyLen;
                // Each buffer after the first is filled from its start.
                inBufferPos = 0;
                if (remaining > 0) {
                    needNewBuffer(newcount);
                }
            }
            // count is updated only after all bytes are copied.
            count = newcount;
        }
    }

    @Override
    public synchronized void write(int b) {
        int inBufferPos = count - baseOffset;
        // The buffer is full exactly when the position reaches its length, so a new buffer is
        // needed before storing.
        if (inBufferPos == currentBuffer.length) {
            needNewBuffer(count + 1);
            inBufferPos = 0;
        }
        currentBuffer[inBufferPos] = (byte)b;
        count++;
    }

    @Override
    public void close() throws IOException {
    }

    public byte[] toByteArray() {
        synchronized (this) {
            int remaining = count;
            if (remaining == 0) {
                // When nothing was written, the shared EMPTY_BYTES array is returned rather than a
                // new one.
                return EMPTY_BYTES;
            }
            byte newbuf[] = new byte[remaining];
            int pos = 0;
            for (byte[] buf : buffers) {
                // Earlier buffers are copied whole. The last one is cut to the bytes still owed,
                // because buffers can be larger than what was written into them.
                int c = Math.min(buf.length, remaining);
                System.arraycopy(buf, 0,
                                 newbuf, pos, c);
                pos += c;
                remaining -= c;
                if (remaining == 0) {
                    break;
                }
            }
            return newbuf;
        }
    }

    @Override
    @Deprecated
    public String toString() {
        // Decodes with the platform default charset, so the text depends on the device.
        return new String(toByteArray(), Charset.defaultCharset());
    }

    /**
     * newcount is the total count needed after the pending write, used to size a new buffer.
     */
    public final void needNewBuffer(int newcount) {
        if (bufferIndex < buffers.size() - 1) {
            //Recycling old buffer
            baseOffset += this.currentBuffer.length;
            bufferIndex++;
            currentBuffer = buffers.get(bufferIndex);
        } else {
            //Creating new buffer
            int newBufferSize;
            if (currentBuffer == null) {
                newBufferSize = newcount;
                baseOffset = 0;
            } else {
                // The new buffer is at least double the current one, or larger if the bytes still
                // needed beyond baseOffset exceed that.
                newBufferSize = Math.max(
                    this.currentBuffer.length << 1,
                    newcount - baseOffset);
                // baseOffset moves past the full buffer, so count - baseOffset restarts at zero.
                baseOffset += this.currentBuffer.length;
            }
            bufferIndex++;
            currentBuffer = new byte[newBufferSize];
            buffers.add(currentBuffer);
        }
    }
}
