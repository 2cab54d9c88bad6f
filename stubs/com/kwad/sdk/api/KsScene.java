package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's ad request (KsScene), which no package registry serves:
 * the placement (a number) and how many ads are asked for.
 */
public class KsScene {
    public final long posId;
    public final int adNum;

    private KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
