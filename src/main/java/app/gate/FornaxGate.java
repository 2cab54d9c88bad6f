/*
 * Reports the enabled flag of the shared Fornax instance through one static call.
 */
package app.gate;

import org.corelab.fornax.Fornax;

public class FornaxGate {

    public static boolean isEnabled() {
        return Fornax.instance.isEnabled();
    }
}
