/*
 * Holds ad settings in a mutable Builder whose public fields are read through static accessors,
 * and AdConfig wraps that same Builder instance rather than a copy. Field writes made on the
 * builder after build() are therefore visible through the config's getters, which add defaults for
 * a missing unit id or condition.
 */
package ads.fullscreen;

import android.text.TextUtils;

/** Builder-style configuration object. */
public class AdConfig
{
    public static final class Builder
    {
        // Config:

        public boolean
                 enabled = true,
                 autoRetry = false;
        /**
         * No chained setter assigns this, so it stays null unless the field is written directly;
         * AdConfig.getUnitId turns that null into an empty string.
         */
        public String     unitId;
        public Condition condition;


        // My access methods:

        public static String     getUnitId(Builder c)    { return c.unitId; }
        public static boolean    isEnabled(Builder c)    { return c.enabled; }
        public static boolean    isAutoRetry(Builder c)  { return c.autoRetry; }
        public static Condition  getCondition(Builder c) { return c.condition; }


        // Chained builder methods; setMaxRetries and setAutoRetry ignore their argument.

        public final Builder setMaxRetries(int maxRetries) { return this; }
        public final Builder setAutoRetry(boolean enabled) { return this; }
        public final Builder setCondition(Condition condition) { this.condition = condition; return this; }
        public final AdConfig build() { return new AdConfig(this); }
    }

    
    public AdConfig(Builder builder) {
        this.builder = builder;
    }
   

    // convenient accessors:

    public String getUnitId(){
        // TextUtils.isEmpty treats null and zero length alike, so callers never receive null from
        // this getter.
        if (TextUtils.isEmpty(Builder.getUnitId(builder)))
            return "";
        else
            return Builder.getUnitId(builder);
    }
    public boolean isEnabled() { return Builder.isEnabled(builder); }
    public boolean isAutoRetry() { return Builder.isAutoRetry(builder); }

    /**
     * With no condition set, the config always passes; otherwise check() is called again on every
     * query, and its result is not cached.
     */
    public boolean isConditionMet() {
        if (Builder.getCondition(builder) == null)
            return true;
        else
            return Builder.getCondition(builder).check();
    }

    public interface Condition
    {
        boolean check();
    }


    // Configuration
    public Builder builder;
}
