/*
 * Implements NativeLibraryHelper.LibraryLoader by passing every requested library path straight to
 * PatchLibraries.load.
 */
package app.patch.loader;

import app.core.runtime.util.NativeLibraryHelper;
import app.hotfix.patch.PatchLibraries;

public final class PatchLibraryLoader implements NativeLibraryHelper.LibraryLoader {
    public PatchLibraryLoader(PatchLoadHandler handler) {
    }

    @Override
    public final void loadLibrary(String libPath) {
        PatchLibraries.load(libPath);
    }
}
