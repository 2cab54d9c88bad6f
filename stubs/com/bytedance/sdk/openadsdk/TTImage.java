package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin (openadsdk) SDK's ad picture, which no registry serves: its address. */
public final class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
