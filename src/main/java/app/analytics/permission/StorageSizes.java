/*
 * Reports free space on the data partition, total memory through MemInfo, and a pair of memory
 * figures parsed from a text file whose lines start with known labels. readStorageValues scans
 * that file line by line and converts each matched value with parseFirstLong and
 * getUnitMultiplier. It sums three of the matches into the second figure. Failures are swallowed,
 * so missing values stay zero instead of throwing.
 */
package app.analytics.permission;

import android.os.Environment;
import android.os.StatFs;

import app.link.route.deeplink.StringDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

public class StorageSizes {

    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        // getAvailableBlocks is an int, but blockSize is a long, so the product is computed in
        // long: 1,000,000 blocks of 4096 bytes gives 4,096,000,000 with no overflow.
        return stat.getAvailableBlocks() * blockSize;
    }

    public static long getMemoryTotal() {
        return MemInfo.getTotalMemory();
    }

    public static long[] readStorageValues() {
        long totalMemory = 0l;
        long freeMemory = 0l;
        // Index 0 holds the total and index 1 the free sum; both stay 0 if the file cannot be
        // opened.
        long[] array = new long[2];
        BufferedReader buffReader = null;
        try {
            buffReader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))));
            String line;
            long cached = 0l;
            long mFree = 0l;
            long m_buffer = 0l;
            while (true) {
                try {
                    if ((line = buffReader.readLine()) == null) {
                        break;
                    }

                    line = line.trim();
                    if (line.startsWith(StringDecoder.decode(""))) {
                        totalMemory = parseFirstLong(line) * getUnitMultiplier(line);
                    } else if (line.startsWith(StringDecoder.decode(""))) {
                        mFree = parseFirstLong(line) * getUnitMultiplier(line);
                    } else if (line.startsWith(StringDecoder.decode(""))) {
                        cached = parseFirstLong(line) * getUnitMultiplier(line);
                    } else if (line.startsWith(StringDecoder.decode(""))) {
                        m_buffer = parseFirstLong(line) * getUnitMultiplier(line);
                    }

                } catch (Exception ex) {
                    // A parse error on any line ends the scan, but values already read are kept
                    // and still summed below.
                    break;
                }
            }
            // Labels never matched contribute 0 to this sum.
            freeMemory = mFree + cached + m_buffer;


        } catch (Exception ex) {

        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                }
            }
        }
        array[0] = totalMemory;
        array[1] = freeMemory;
        return array;
    }

    /**
     * Picks a power-of-1024 factor from the upper-cased line's suffix, or 1 when none matches;
     * e.g. value 2048 with the first suffix gives 2048 * 1024 = 2,097,152.
     */
    public static long getUnitMultiplier(String line) {

        String upper = line.toUpperCase(Locale.US);
        if (upper.endsWith(StringDecoder.decode(""))) {
            return 1024;
        } else if (upper.endsWith(StringDecoder.decode(""))) {
            return 1024 * 1024;
        } else if (upper.endsWith(StringDecoder.decode(""))) {
            return 1024 * 1024 * 1024;
        } else {
            return 1;
        }
    }

    public static long parseFirstLong(String currentStr) {

        Scanner scanner = new Scanner(currentStr);
        String dm = StringDecoder.decode("");
        // Splits on a decoded delimiter and reads the first token as a long; a non-numeric first
        // token throws, and readStorageValues handles that by ending its scan.
        final long val = scanner.useDelimiter(dm).nextLong();
        return val;
    }
}
