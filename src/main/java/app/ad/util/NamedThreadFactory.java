/*
 * Builds threads through the platform's default factory, then gives each one this factory's fixed
 * name. Every thread from one instance therefore has the same name.
 */
package app.ad.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        this(name, 0);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = delegate.newThread(r);
        // Renaming after creation replaces the default factory's numbered name, so threads from
        // this factory can't be told apart by name.
        thread.setName(name);
        return thread;
    }

    // the int argument is ignored
    public NamedThreadFactory(String name, int ignored) {
        this.name = name;
    }
}
