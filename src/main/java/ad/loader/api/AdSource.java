/*
 * Exposes an ad class, a parent source, and its entries.
 */
package ad.loader.api;

import ad.loader.api.SourceEntry;

public interface AdSource {

    Class<?> getAdClass();

    AdSource getParent();

    SourceEntry[] getEntries();
}
