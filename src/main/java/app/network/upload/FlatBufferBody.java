/*
 * Serializes a message built by a subclass into a FlatBuffer and returns its finished bytes, XORed
 * with key byte 127 unless the subclass reports plain output. The subclass fills the builder in
 * build(), toBytes() copies out only the used region, and isPlain() picks the encoding stream.
 */
package app.network.upload;

import com.google.flatbuffers.FlatBufferBuilder;

import app.net.client.codec.XorOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class FlatBufferBody extends Message {
    @Override
    public final byte[] toBytes() {
        final FlatBufferBuilder builder = new FlatBufferBuilder();
        build(builder);
        // The builder fills its buffer from the back, so the finished message starts at the
        // buffer's position and runs for offset() bytes; writing the whole backing array would
        // include unused leading space.
        ByteBuffer bytes = builder.dataBuffer();
        byte[] data = bytes.array();
        int off = bytes.position();
        int len = builder.offset();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Plain output, or XOR-obfuscated with a fixed key byte.
        OutputStream encode = isPlain()
                ? new FilterOutputStream(bos)
                : new XorOutputStream(bos, (byte) 127);
        try {
            encode.write(data, off, len);
            encode.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            // A failed write yields null rather than an empty array, so callers must check for it.
            return null;
        } finally {
            try {
                encode.close();
            } catch (IOException e) {
                /*ignore*/
            }
        }
    }

    /**
     * Defaults to the XOR path; subclasses override it to send raw FlatBuffer bytes.
     */
    @Override
    public boolean isPlain() {
        return false;
    }

    public abstract void build(FlatBufferBuilder builder);
}
