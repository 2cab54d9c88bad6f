package app.analytics.permission;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's memory, as /proc/meminfo gives it. */
public final class MemInfo {

    private MemInfo() {
    }

    /** Total RAM in bytes, 0 when it can't be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String kb = line.substring(9).replace("kB", "").trim();
                    return Long.parseLong(kb) * 1024;
                }
            }
        } catch (IOException | NumberFormatException ignore) {
        }
        return 0;
    }
}
