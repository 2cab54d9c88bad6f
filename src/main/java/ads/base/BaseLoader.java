/*
 * Abstract base for loaders that take ad lifecycle callbacks; it adds no members.
 */
package ads.base;

import ad.core.cache.AdLifecycleCallback;

public abstract class BaseLoader implements AdLifecycleCallback {}
