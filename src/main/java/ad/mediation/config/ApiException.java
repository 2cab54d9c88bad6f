/*
 * Binds a slot id to an app key for one ad network and turns the pair into that network's
 * request-info object. The app key is resolved once, while the constructor evaluates its super
 * arguments. It comes from the network's configuration singleton or, in test mode, from the test
 * key reader.
 */
package ad.mediation.config;

import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.lorvaria.mediation.kwad.KwadConfiguration;
import org.brilaria.mediation.runtime.MediationInitializer;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends CountingInputStream {
    public ApiException(String slotId) {
        // appKey() runs before the slotId null check below, so the key lookup happens even when
        // slotId is null.
        super(slotId, appKey(), null);
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
    }

    /** The network's configured app key. */
    private static String appKey() {
        String configAppKey = KwadConfiguration.getInstance().getAppKey();
        // Throws if the configuration has no app key, so a test key cannot stand in for a missing
        // configured one.
        Intrinsics.checkNotNullExpressionValue(configAppKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        String appKey = configAppKey;
        // In test mode a test app key, if present, replaces the configured one.
        if (MediationInitializer.companion.isTestMode()) {
            Object testAppKey = TestAppKeyReader.read(MediationInitializer.companion.getAppContext()).getOrDefault(TestAppKeyReader.TestAppKeyOf.KW, appKey);
            Intrinsics.checkNotNullExpressionValue(testAppKey, StringDecoder.decode("Ew9YMUUsY777SEZHGprlYlGREBhEN3XjA49MHZEjUMbJRZ9CLgY4HwNMZrGONS4JfOFfYpb2LHIDTCMPRJqKmL1GMzvcZJYjJzJQEpaDLTyHTzvdMCQeJM0NEAyhMCvNOGwLFRYkwFIrLa4RGfyTBV21ZXClSW9JHEU="));
            appKey = (String) testAppKey;
        }

        return appKey;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new KsNetworkRequestInfo(this.getAppId(), this.getSlotId());
    }
}
