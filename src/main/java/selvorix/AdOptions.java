package selvorix;

/** How an ad is requested: its format and how long the request may take. */
public final class AdOptions {
    public final AdType type;
    public final long timeoutMillis;

    private AdOptions(Builder builder) {
        this.type = builder.type;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static final class Builder {
        private final AdType type;
        private long timeoutMillis = 5000L;

        public Builder(AdType type) {
            this.type = type;
        }

        public Builder setTimeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public AdOptions build() {
            return new AdOptions(this);
        }
    }
}
