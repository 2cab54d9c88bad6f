package app.filter.effects;

/* Uniform and error-check helpers of the filters, with Kotlin's default-argument mask: bit 2 = no log, bit 4 = default message */
public final class GlUtilsKt {
    public static void checkpoint(GlFilter filter, String step, boolean isNeedLog, int mask, Object marker) {
        GlFilter.check(filter, step, isNeedLog, mask, marker);
    }

    public static void logStep$default(GlFilter filter, String step, boolean isNeedLog, int mask, Object marker) {
        GlFilter.check(filter, step, isNeedLog, mask, marker);
    }

    public static void setFloat(GlFilter filter, int location, float value, String message, int mask, Object marker) {
        GlFilter.setU1f(filter, location, value, message, mask, marker);
    }

    public static void setFloat$default(GlFilter filter, int location, float value, String message, int mask, Object marker) {
        GlFilter.setU1f(filter, location, value, message, mask, marker);
    }

    public static void setUniform1f(GlFilter filter, int location, float value, String message, int mask, Object marker) {
        GlFilter.setU1f(filter, location, value, message, mask, marker);
    }

    public static void setUniformFloat(GlFilter filter, int location, float value, String message, int mask, Object marker) {
        GlFilter.setU1f(filter, location, value, message, mask, marker);
    }

    public static void setInt(GlFilter filter, int location, int value, String message, int mask, Object marker) {
        GlFilter.setU1i(filter, location, value, message, mask, marker);
    }

    public static void setUniform1i(GlFilter filter, int location, int value, String message, int mask, Object marker) {
        GlFilter.setU1i(filter, location, value, message, mask, marker);
    }

    public static void setUniformInt(GlFilter filter, int location, int value, String message, int mask, Object marker) {
        GlFilter.setU1i(filter, location, value, message, mask, marker);
    }
}
