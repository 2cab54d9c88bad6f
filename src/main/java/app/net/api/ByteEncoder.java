/*
 * Builds binary payloads by chaining transforms over one byte array: deflate, withShortLength and
 * writeChunk each replace data with their output and return this, so steps apply in call order and
 * getBytes yields the final result. Errors go to logError, whose body is empty, so a failed step
 * still swaps in whatever bytes reached its buffer.
 */
package app.net.api;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import app.enums.IoUtils;

public class ByteEncoder {
    public byte[] data;

    public static void logError(Throwable error) {
    }

    public ByteEncoder(byte[] data) {
        this.data = data;
    }

    public ByteEncoder deflate() {
        // nowrap=true gives raw deflate with no zlib header or checksum, matching the
        // Inflater(true) used in StreamUtils.inflate.
        Deflater compressor = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(bos, compressor);
        try {
            deflater.write(data);
        } catch (Exception e) {
            logError(e);
        }
        try {
            deflater.finish();
            deflater.flush();
        } catch (IOException e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(deflater);
            IoUtils.closeQuietly(bos);
            // A Deflater handed to DeflaterOutputStream is not ended when the stream closes, so
            // its native memory is released here.
            compressor.end();
        }
        data = bos.toByteArray();
        return this;
    }

    public ByteEncoder withShortLength() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Two-byte big-endian length prefix; lengths above 65535 wrap, e.g. 70000 is written
            // as 4464.
            dos.writeShort(data.length & 0xffff);
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(dos);
        }
        data = bos.toByteArray();
        return this;
    }

    public byte[] getBytes() {
        return data;
    }

    public ByteEncoder writeChunk(int type, int key) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Chunk layout: one type byte (low 8 bits of type), a 4-byte big-endian length, a
            // 4-byte CRC32, then the payload.
            dos.write(type);
            int len = data.length;
            dos.writeInt(len);

            // XOR each byte with the key
            for (int i = 0; i < len; i++) {
                // Only the key's low 8 bits survive the byte cast, and the array is changed in
                // place, including one passed to the constructor.
                data[i] = (byte) (data[i] ^ key);
            }

            // CRC32
            CRC32 crc32 = new CRC32();
            // The checksum covers the XORed bytes, not the original ones.
            crc32.update(data);
            dos.writeInt((int) crc32.getValue());

            // Write data
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(dos);
        }
        data = bos.toByteArray();
        return this;
    }
}
