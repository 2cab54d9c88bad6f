/*
 * Single-method contract: a caller passes a class and receives an AdSource.
 */
package ad.loader.api;

/**
 * Resolves the {@link AdSource} for the supplied class.
 */
public interface AdapterFactory {

    AdSource createAdapter(Class<?> adClass);
}
