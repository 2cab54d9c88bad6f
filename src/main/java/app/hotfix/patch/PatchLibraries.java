package app.hotfix.patch;

/** Loads a native library that a patch brought, by its full path. */
public final class PatchLibraries {
    private PatchLibraries() {
    }

    public static void load(String libPath) {
        System.load(libPath);
    }
}
