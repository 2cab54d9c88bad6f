package app.analytics.permission;

import java.io.File;

import app.device.utils.DeviceUtils;

/** The CPU's name and core count, as the kernel gives them. */
public final class CpuFrequencyReader {
    private CpuFrequencyReader() {
    }

    /** The processor's name ("model name" or "Processor" in /proc/cpuinfo); "" when none is given. */
    public static String readCpuName() {
        String info = DeviceUtils.readFileByCat("/proc/cpuinfo");
        if (info != null) {
            for (String line : info.split("\n")) {
                int colon = line.indexOf(':');
                String key = colon < 0 ? "" : line.substring(0, colon).trim();
                if (key.equals("model name") || key.equals("Processor")) {
                    return line.substring(colon + 1).trim();
                }
            }
        }
        return "";
    }

    /** The number of cores the kernel lists (cpu0, cpu1...); the runtime's count when none are listed. */
    public static int readCoreCount() {
        File[] cores = new File("/sys/devices/system/cpu").listFiles(file -> file.getName().matches("cpu\\d+"));
        return cores == null || cores.length == 0 ? Runtime.getRuntime().availableProcessors() : cores.length;
    }
}
