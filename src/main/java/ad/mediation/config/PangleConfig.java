/*
 * Resolves the app key for the network configured by PangolinConfiguration and stores it with the
 * given slot id. The configured key is null-checked first and, in test mode, may then be replaced
 * by the reader's PANGOLIN entry. createRequestInfo builds a fresh request-info object from the
 * two ids on every call.
 */
package ad.mediation.config;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.lorvaria.mediation.pangolin.PangolinConfiguration;
import org.brilaria.mediation.runtime.MediationInitializer;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class PangleConfig extends CountingInputStream {
    public PangleConfig(String slotId) {
        // The super call evaluates appKey() first, so the slotId check below runs only after the
        // lookup.
        super(slotId, appKey(), null);
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
    }

    /** The network's configured app key. */
    private static String appKey() {
        String configAppKey = PangolinConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNullExpressionValue(configAppKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        String appKey = configAppKey;
        // In test mode a test app key, if present, replaces the configured one.
        if (MediationInitializer.companion.isTestMode()) {
            // The reader is queried with the application context on each construction; with no
            // PANGOLIN entry the configured key is kept.
            Object testAppKey = TestAppKeyReader.read(MediationInitializer.companion.getAppContext()).getOrDefault(TestAppKeyReader.TestAppKeyOf.PANGOLIN, appKey);
            Intrinsics.checkNotNullExpressionValue(testAppKey, StringDecoder.decode("Ew9YMUUsL035RMPCCkihUyZIIJrMF0OcV10QRBJlFTtCBZ1DSlT5KzZMTsYVJW2SuXTpRiw2FEILVYQFBNkSaS2UHnuaYIFhEgMFIeiRHZyFLkrdJPJjTI2HNXprRBhFJHfLIQEkqNKfWx4EVxySXaavBo5qxSrWPQhJBYAAKjL="));
            appKey = (String) testAppKey;
        }

        return appKey;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new PangleNetworkRequestInfo(this.getAppId(), this.getSlotId());
    }
}
