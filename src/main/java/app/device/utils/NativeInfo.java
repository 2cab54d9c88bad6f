package app.device.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The device-info collector's low-level layer: the packing of the records it stores (deflate for the data rows; the
 * package rows' cipher has its key in no file, so their bytes are kept as they are) and the cores' top frequencies.
 */
public final class NativeInfo {
    private NativeInfo() {
    }

    /** A package row's bytes, both ways: handed back as they are (the row cipher's key is in no file). */
    public static byte[] decodeBytes(byte[] data) {
        return data;
    }

    /** A data row packed for the store; null when there is nothing to pack. */
    public static byte[] encodeBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
        byte[] chunk = new byte[1024];
        while (!deflater.finished()) {
            out.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
        return out.toByteArray();
    }

    /** A stored data row unpacked; null when it is not a packed row (the store drops it). */
    public static byte[] inflateBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] chunk = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(chunk);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(chunk, 0, count);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** Each core's top frequency in kHz, as the kernel gives it; null when none can be read. */
    public static int[] getCoreFrequencies(Context context) {
        File[] cores = new File("/sys/devices/system/cpu").listFiles(file -> file.getName().matches("cpu\\d+"));
        if (cores == null || cores.length == 0) {
            return null;
        }
        int[] frequencies = new int[cores.length];
        for (int i = 0; i < cores.length; i++) {
            String text = DeviceUtils.readFileByCat(cores[i].getPath() + "/cpufreq/cpuinfo_max_freq");
            try {
                frequencies[i] = text == null ? 0 : Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                frequencies[i] = 0;
            }
        }
        return frequencies;
    }

    /** An installed package as the collector reads it. */
    public static class PackageInfo2 {
        public String packageName;
        public String appName;
        public int versionCode;
        public int flags;
        public String path;
        public long updateTime;
        public long installTime;
        public String label;
    }
}
