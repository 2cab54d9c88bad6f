/*
 * Keeps a Builder.Factory supplied through AppConfigBuilder and uses it to produce Builder
 * instances. create() reads the factory from the builder on every call, so a factory replaced on
 * the builder later is still used. InstanceFactory always hands out the shared AppContext.
 */
package app.config;

public class AppConfig {

    public static class AppConfigBuilder {

        public Builder.Factory factory;

        public AppConfigBuilder(Builder.Factory factory) {
            this.factory = factory;
        }

        public static Builder.Factory getFactory(AppConfigBuilder builder) {
            return builder.factory;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }

    public AppConfigBuilder builder;

    public AppConfig(AppConfigBuilder builder) {
        // Rejecting null here lets create() read builder without a check. A usable factory must
        // still be set before create() is called.
        if (builder == null) throw new IllegalArgumentException("builder is null");

        this.builder = builder;
    }

    public Builder create() {
        return AppConfigBuilder.getFactory(builder).create();
    }

    public static final class InstanceFactory implements Builder.Factory {
        @Override public Builder create() {
            return get();
        }

        public AppContext get() {
            return AppContext.getInstance();
        }
    }
}
