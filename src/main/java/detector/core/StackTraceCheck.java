/*
 * Looks for hooking signs in three independent ways. It scans this process's memory map for .so or
 * .jar lines mentioning xpose, tries to load a class whose name is decoded from EncodedData, and
 * examines the stack of a Throwable given to the constructor. Only isStackHooked uses the stored
 * Throwable, so the caller creates it at the point whose call chain should be checked; the two
 * static probes need no instance.
 */
package detector.core;

import android.os.Process;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.analytics.permission.NibbleCodec;
import app.data.EncodedData;

public final class StackTraceCheck {
    public final Throwable thr;

    public StackTraceCheck(Throwable t) {
        thr = t;
    }

    /**
     * Only lines ending in .so or .jar are tested, case-insensitively. The set collects matching
     * lines, but only its emptiness matters, so an unreadable maps file gives false.
     */
    public static boolean hasXposedMaps() {
        Set<String> hits = new HashSet<>();
        try {
            int pid = Process.myPid();
            BufferedReader rd = new BufferedReader(
                    new FileReader("/proc/" + pid + "/maps")
            );
            String line;
            while ((line = rd.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    String low = line.toLowerCase(Locale.ROOT);
                    if (low.contains("xpose")) {
                        hits.add(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !hits.isEmpty();
    }

    /**
     * Uses the system class loader. A successful load means a hit, and any failure other than
     * ClassNotFoundException also counts as a hit, so only a not-found outcome gives false.
     */
    public static boolean hasXposedClass() {
        try {
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            String target = NibbleCodec.decode(EncodedData.encodedData01);
            cl.loadClass(target);
            return true;
        } catch (Exception e) {
            if (!(e instanceof ClassNotFoundException)) {
                return true;
            }
        }
        return false;
    }

    // Suspicious if the hook keyword shows up or ZygoteInit is not the bottom frame
    @UiThread
    public final boolean isStackHooked() {
        // f marks the decoded keyword in any frame, k marks any ZygoteInit frame, and bottomK
        // records whether such a frame is the last element.
        int f = 0;
        boolean k = false;
        boolean bottomK = false;
        try {
            StackTraceElement[] elems = thr.getStackTrace();
            if (elems == null) return true;
            int size = elems.length;
            for (int i = 0; i < size; i++) {
                final String line = elems[i].toString();
                if (line.contains(NibbleCodec.decode(EncodedData.encodedData02))) {
                    f = 1;
                }
                if (line.contains("com.android.internal.os.ZygoteInit")) {
                    k = true;
                    if (elems.length - 1 == i) {
                        bottomK = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder("flag =").append(f).append("，hasZygote=").append(k).append(",bottomStackIsZygote=").append(bottomK);
        // Example: with no keyword and ZygoteInit only at index 3 of 5 frames, k is true but
        // bottomK is false, so the result is true. A null array returns true early, and an
        // exception leaves k false, which also yields true.
        return f != 0 || !k || !bottomK;
    }
}
