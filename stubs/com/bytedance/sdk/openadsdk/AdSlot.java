package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin (openadsdk) SDK's ad request, which no registry serves: the slot (code id) asked for. */
public final class AdSlot {
    public final String codeId;

    AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static final class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
