/*
 * Collects string chunks in a concurrent queue with a running character count, then streams them
 * through a caller-supplied char buffer to up to two writers. append adds a chunk and returns the
 * new total; writeTo copies every chunk in order without removing any, so callers call clear
 * afterwards to start a new batch.
 */
package sdk.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class StringDecoder implements Iterable<String> {

    public ConcurrentLinkedQueue<String> chunks = null;
    public AtomicInteger totalLength = null;

    public StringDecoder() {

        this.chunks = new ConcurrentLinkedQueue<String>();
        this.totalLength = new AtomicInteger(0);
    }

    @Override
    public Iterator<String> iterator() {

        return chunks.iterator();
    }

    public int append(String chunk) {

        // A null chunk throws here before anything is queued.
        int addLength = chunk.length();

        chunks.add(chunk);

        return totalLength.addAndGet(addLength);
    }


    // 通过缓冲区 cc 把所有片段依次写入 output[0] 和 output[1]，缓冲区满时输出一次
    public void writeTo(Writer[] output, char[] cc) throws IOException {

        // A missing or empty buffer, or fewer than two writer slots, returns without writing; a
        // null writer in either slot is simply skipped.
        if (null == output || cc == null || cc.length == 0 || output.length < 2) {
            return;
        }

        final Writer file = output[0];
        final Writer net = output[1];

        int length_buffer = cc.length;

        int freespace_buffer = length_buffer;

        int pos_buffer = 0;

        final Iterator<String> iterator = iterator();

        while (iterator.hasNext()) {

            final String subString = iterator.next();

            int subStringLength = subString.length();

            int subOffs = 0;

            while (subStringLength > 0) {

                final int subLen;

                // Each step copies the smaller of the chunk's remainder and the buffer's free
                // space. Example: buffer of 4, chunks "abc" and "defgh": "abc" leaves 1 free, "d"
                // fills it and "abcd" is written, then "efgh" fills it again and is written,
                // leaving nothing for the tail write.
                if (freespace_buffer > subStringLength) {
                    subLen = subStringLength;
                } else {
                    subLen = freespace_buffer;
                }

                final int subEnd = subOffs + subLen;

                subString.getChars(subOffs, subEnd, cc, pos_buffer);

                subOffs = subEnd;

                freespace_buffer -= subLen;

                pos_buffer += subLen;

                subStringLength -= subLen;

                if (freespace_buffer == 0) {
                    if (file != null) {
                        // Write failures are swallowed per writer, so one failing writer does not
                        // stop the other or the loop.
                        try {
                            file.write(cc, 0, length_buffer);
                        } catch (Exception e) {
                        }
                    }
                    if (net != null) {
                        try {
                            net.write(cc, 0, length_buffer);
                        } catch (Exception e) {
                        }
                    }
                    freespace_buffer = length_buffer;

                    pos_buffer = 0;
                }
            }
        }

        // Writes the partly filled tail left after the last full buffer.
        if (pos_buffer > 0) {
            if (file != null) {
                try {

                    file.write(cc, 0, pos_buffer);

                } catch (Exception e) {
                }
            }
            if (net != null) {
                try {

                    net.write(cc, 0, pos_buffer);

                } catch (Exception e) {
                }
            }
        }

        if (file != null) {
            try {
                file.flush();
            } catch (Exception e) {
            }
        }
        if (net != null) {
            try {
                net.flush();
            } catch (Exception e) {
            }
        }
    }


    public void clear() {
        chunks.clear();
        totalLength.set(0);
    }

    public int length() {
        return totalLength.get();
    }
}
