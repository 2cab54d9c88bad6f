/*
 * Builds and returns the BitmapFilter chain for one processing type.
 */
package app2.capture.core.process.chain.factory;

import app.filter.image.BitmapFilter;

public interface ChainProvider {
    BitmapFilter createChain();
}
