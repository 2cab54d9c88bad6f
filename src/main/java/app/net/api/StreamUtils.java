/*
 * Reads an entire InputStream into a byte array, either as-is, through raw inflate, or through
 * gzip. Each method returns null on any exception instead of throwing. readAll leaves the given
 * stream open, while inflate and gunzip close it through the wrapping streams they create.
 */
package app.net.api;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.enums.IoUtils;

public class StreamUtils {

    public static byte[] readAll(InputStream is) {
        ByteArrayOutputStream bos = null;
        try {
            // available() is only a sizing hint; the buffer grows as needed.
            bos = new ByteArrayOutputStream(is.available());
            int readCount;
            byte[] tmp = new byte[8000];
            while (true) {
                readCount = is.read(tmp);
                // Stops on end of stream (-1) and also on a zero-byte read.
                if (readCount <= 0) {
                    break;
                }
                bos.write(tmp, 0, readCount);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.releaseQuietly(null);
            IoUtils.releaseQuietly(null);
            IoUtils.closeQuietly(bos);
        }
    }

    public static byte[] inflate(InputStream is) {
        InflaterInputStream in = null;
        BufferedReader reader = null;
        try {
            in = new InflaterInputStream(is, new Inflater(true));
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            return sb.toString().getBytes("utf-8");
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.releaseQuietly(null);
            IoUtils.closeSilently(in);
            IoUtils.closeReader(reader);
        }
    }

    public static byte[] gunzip(InputStream is) {
        GZIPInputStream gis = null;
        ByteArrayOutputStream bos = null;
        try {
            gis = new GZIPInputStream(is);
            bos = new ByteArrayOutputStream(gis.available());
            byte[] buf = new byte[1024];
            int len;
            // Reads 1024-byte blocks until -1; a bad gzip header already throws in the constructor
            // and yields null.
            while ((len = gis.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeSilently(gis);
            IoUtils.closeQuietly(bos);
        }
    }
}
