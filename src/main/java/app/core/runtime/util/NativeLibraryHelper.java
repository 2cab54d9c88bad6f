package app.core.runtime.util;

public final class NativeLibraryHelper {
    private NativeLibraryHelper() {
    }

    /** Loads a native library from a path. */
    public interface LibraryLoader {
        void loadLibrary(String libPath);
    }
}
