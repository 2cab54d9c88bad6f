/*
 * Declares one accessor through which implementers expose an AdContainer.
 */
package app.gl.engine.gl2;

import app.gl2.AdContainer;

public interface SessionState {
    AdContainer getAdContainer();
}
