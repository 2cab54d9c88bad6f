/*
 * Shares one MemoryCache across the process through a lazily created instance.
 */
package app.ad.cache.memory;

public class SingletonMemoryCache extends MemoryCache {

    public static SingletonMemoryCache instance;

    public SingletonMemoryCache() {
        super();
    }

    public static SingletonMemoryCache getInstance() {
        if (instance == null) {
            // The lock is taken only while no instance exists, and the second check stops two
            // racing threads from both creating one.
            synchronized(SingletonMemoryCache.class) {
                if (instance == null) {
                    instance = new SingletonMemoryCache();
                }
            }
        }
        return instance;
    }
}
