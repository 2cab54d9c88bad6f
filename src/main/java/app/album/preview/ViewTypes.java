/*
 * A closed set of three stateless view kinds. Each kind is a singleton held in INSTANCE, so values
 * can be compared by identity.
 */
package app.album.preview;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ViewTypes {
    public ViewTypes() {
    }

    public static final class Primary extends ViewTypes {
        public static final Primary INSTANCE = new Primary();

        public Primary() {
            super(null);
        }
    }

    public static final class Secondary extends ViewTypes {
        public static final Secondary INSTANCE = new Secondary();

        public Secondary() {
            super(null);
        }
    }

    /**
     * This constructor only delegates to the no-argument one; each subclass passes null to reach
     * it.
     */
    public ViewTypes(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Tertiary extends ViewTypes {
        public static final Tertiary INSTANCE = new Tertiary();

        public Tertiary() {
            super(null);
        }
    }
}
