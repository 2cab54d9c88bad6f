/*
 * Turns a response stream into a byte array in one of three ways: copied as is, inflated from raw
 * deflate data and re-encoded as text, or decompressed from gzip. Each method catches any failure
 * and returns null, so callers see null as unreadable input. Each closes its own streams in
 * finally, and ApiException.readResponse chooses among them by mode.
 */
package app.net.http.util;

import app.link.route.deeplink.StringDecoder;
import app.enums.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Helpers that read a response stream as raw, inflated or gunzipped bytes.
 */
public class StreamUtils {

    /**
     * available() only sizes the first buffer; the loop stops as soon as read returns 0 or -1,
     * copying 8000 bytes at a time.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream(inputStream.available());
            byte[] temp = new byte[8000];
            int len;
            while ((len = inputStream.read(temp)) > 0) {
                bo.write(temp, 0, len);
            }
            bo.flush();
            byte[] result = bo.toByteArray();
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(null);
            IoUtils.closeOutput(bo);
        }
    }

    public static byte[] inflate(InputStream inputStream) {
        InflaterInputStream zipIn = null;
        BufferedReader br = null;
        try {
            // Inflater(true) expects deflate data without a zlib header; lines are joined with no
            // separators, so line breaks are dropped, and the text is re-encoded using the charset
            // name from the decoded string.
            zipIn = new InflaterInputStream(inputStream, new Inflater(true));
            br = new BufferedReader(new InputStreamReader(zipIn));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString().getBytes(StringDecoder.decode("FB5feFU="));
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeInput(zipIn);
            IoUtils.closeReader(br);
        }
    }

    /**
     * Reads 1024 bytes at a time until end of stream; a corrupt or non-gzip header throws and
     * returns null.
     */
    public static byte[] gunzip(InputStream inputStream) {
        GZIPInputStream gzipIn = null;
        ByteArrayOutputStream out = null;
        try {
            gzipIn = new GZIPInputStream(inputStream);
            int len;
            out = new ByteArrayOutputStream(gzipIn.available());
            byte[] buffer = new byte[1024];
            while ((len = gzipIn.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeInput(gzipIn);
            IoUtils.closeOutput(out);
        }
    }
}
