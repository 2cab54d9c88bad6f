package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ads SDK's request options, which no package registry serves: the download
 * confirmation policy the app asks for.
 */
public final class RequestParameters {
    public final int downloadAppConfirmPolicy;

    private RequestParameters(int downloadAppConfirmPolicy) {
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }

    public static final class Builder {
        private int policy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(policy);
        }
    }
}
