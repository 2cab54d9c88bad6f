/*
 * Computes the CRC-32 checksum of a byte array.
 */
package app.auth.headers;

import java.util.zip.CRC32;

public class Crc32Util {

    public static long crc32(byte[] data) {
        try {
            CRC32 checksum = new CRC32();
            checksum.update(data);
            return checksum.getValue();
        } catch (Exception e) {
            // -1 lies outside the 0 to 2^32-1 checksum range, so it marks failure, such as null
            // data.
            return -1;
        }
    }
}
