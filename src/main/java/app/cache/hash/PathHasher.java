/*
 * Hashes a path entry by formatting parent and name into one string, digesting it, and taking the
 * digest's hashCode.
 */
package app.cache.hash;

import app.core.cache.threadpool.hashing.PathHashFunction;

public class PathHasher implements PathHashFunction {

    @Override
    public int hash(int level, String parent, String name, boolean isFolder) {
        // The level is ignored, so equal parent, name and folder flag hash alike at every depth.
        return  hashOf(parent, name, isFolder);
    }

    @Override
    public int hashOf(String parent, String name, boolean isFolder) {
        // Folders get an "@dir" suffix so they never collide with a file of the same path
        if (isFolder) {
            return app.threadpool.Digests.digest(app.threadpool.Digests.format("%sp%s@dir", parent, name)).hashCode();
        }
        return app.threadpool.Digests.digest(app.threadpool.Digests.format("%sp%s", parent, name)).hashCode();
    }

}
