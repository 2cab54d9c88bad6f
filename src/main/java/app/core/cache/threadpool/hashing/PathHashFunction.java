package app.core.cache.threadpool.hashing;

/** A file cache's key for a path: its parent folder, its name and whether it is a folder. */
public interface PathHashFunction {
    int hash(int level, String parent, String name, boolean isFolder);

    int hashOf(String parent, String name, boolean isFolder);
}
