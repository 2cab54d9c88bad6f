/*
 * Supplies the app id and slot id for one more network. The app key comes from that network's
 * configuration singleton and, in test mode, is replaced by the key the test reader returns for
 * the GDT entry. createRequestInfo wraps both ids in that network's request-info type.
 */
package ad.mediation.config;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.gdtunion.GDTConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.brilaria.mediation.runtime.MediationInitializer;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class GdtConfig extends CountingInputStream {
    public GdtConfig(String slotId) {
        // Because the key is resolved here, a later switch into or out of test mode does not
        // change an existing object.
        super(slotId, appKey(), null);
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
    }

    /** The network's configured app key. */
    private static String appKey() {
        String configAppKey = GDTConfiguration.getInstance().getAppKey();
        // Throws when the configured key is null, before test mode is consulted.
        Intrinsics.checkNotNullExpressionValue(configAppKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        String appKey = configAppKey;
        // In test mode a test app key, if present, replaces the configured one.
        if (MediationInitializer.companion.isTestMode()) {
            // A missing GDT entry falls back to the configured key through getOrDefault.
            Object testAppKey = TestAppKeyReader.read(MediationInitializer.companion.getAppContext()).getOrDefault(TestAppKeyReader.TestAppKeyOf.GDT, appKey);
            Intrinsics.checkNotNullExpressionValue(testAppKey, StringDecoder.decode("Ew9YMUUsG074ZKRFKoqxRpGHNPgTR2MlK79YKQVrGWvEKC9YFbA0PhXCZpEUSY7MoJKfYuq3QGGGSEYGRSuFgT9CViezPTXtCgTZQzaRSRnXTzspQPQqWL3ZGKuyZXxKSPyADSTyhDVkLj8UJsdMKA4WDRGWQVLuFFKF"));
            appKey = (String) testAppKey;
        }

        return appKey;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new GdtNetworkRequestInfo(this.getAppId(), this.getSlotId());
    }
}
