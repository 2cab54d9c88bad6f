/*
 * Wraps a stream and keeps a running total in count of what its read and skip calls return. Reads
 * go straight to the wrapped stream held in origIS, bypassing FilterInputStream's own delegation.
 */
package sdk.query.core.net.api;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 为数据流添加用于获取已读取长度的功能
 */
public class CountingInputStream  extends FilterInputStream {
    public InputStream origIS;
    public long count = 0;

    public CountingInputStream(InputStream in) {
        super(in);

        origIS = in;
    }

    @Override
    public int read() throws IOException {
        int c = origIS.read();
        ++count;
        return c;
    }

    @Override
    public long skip(long num) throws IOException {
        long cnt = origIS.skip(num);
        count += cnt;
        return cnt;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int c = origIS.read(buffer, offset, count);
        // The parameter named count shadows the field, so the field is named through the outer
        // instance.
        CountingInputStream.this.count += c;
        return c;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int c = origIS.read(buffer);
        count += c;
        return c;
    }
}
