package app.device.id.sdk.provider;

import android.content.Context;

import app.device.id.core.IdProvider;

/**
 * Stand-in for the phone makers' device-id SDKs' provider choice (served by no registry): it picks the maker's id
 * service of the device, and this device has none, so there is no provider.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static IdProvider create(Context context) {
        return null;
    }
}
