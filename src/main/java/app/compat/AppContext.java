/*
 * Maps integer codes to the two enum values; fromCode scans the constants in declaration order and
 * returns the first match.
 */
package app.compat;

public enum AppContext {
    NONE(0),
    HDR(1);

    public int code;

    AppContext(int code) {
        this.code = code;
    }

    // Falls back to NONE when no value has the given code
    public static AppContext fromCode(int code) {
        for (AppContext ctx : values()) {
            if (ctx.code == code) return ctx;
        }
        return NONE;
    }
}
