// Stand-in for the Fornax app-integrity SDK (org.corelab.fornax), which no registry serves.
// No integrity service runs here: the check never reports enabled.
package org.corelab.fornax;

public final class Fornax {
    public static final Fornax instance = new Fornax();

    public boolean isEnabled() {
        return false;
    }
}
