/*
 * Holds one process-wide map from class to object and one lock, both static, plus the exception
 * raised when a class has no entry. The LinkedHashMap is not synchronized itself, so concurrent
 * access is guarded only if callers take lock.
 */
package app.about;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public static final Map<Class<?>, Object> services = new LinkedHashMap<>();

    public static final ReentrantLock lock = new ReentrantLock();

    public final Map<Class<?>, Object> getServices() {
        return services;
    }

    public final ReentrantLock getLock() {
        return lock;
    }

    public static final class ServiceNotRegisteredException extends RuntimeException {
        public ServiceNotRegisteredException(String service) {
            // Example: passing "Foo" gives the message "Foo was NOT registered yet!".
            super(service + " was NOT registered yet!");
        }
    }
}
