/*
 * Pairs a slot id with an app key for another ad network and builds that network's request info
 * from the two. It has the same structure as the other CountingInputStream subclasses and differs
 * only in the configuration source, the test-key enum entry and the request-info type.
 */
package ad.mediation.config;

import com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.baidu.BaiduConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.brilaria.mediation.runtime.MediationInitializer;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class Builder extends CountingInputStream {
    public Builder(String slotId) {
        // The key is computed as a super argument, before slotId is checked, and stays fixed for
        // the life of the object.
        super(slotId, appKey(), null);
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
    }

    /** The network's configured app key. */
    private static String appKey() {
        String configAppKey = BaiduConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNullExpressionValue(configAppKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        String appKey = configAppKey;
        // In test mode a test app key, if present, replaces the configured one.
        if (MediationInitializer.companion.isTestMode()) {
            // getOrDefault falls back to the configured key, so test mode without a BAIDU entry
            // leaves the key unchanged.
            Object testAppKey = TestAppKeyReader.read(MediationInitializer.companion.getAppContext()).getOrDefault(TestAppKeyReader.TestAppKeyOf.BAIDU, appKey);
            Intrinsics.checkNotNullExpressionValue(testAppKey, StringDecoder.decode("Ew9YMUUsN330IGGQMivkPuBJPFzBK8IbJ64PQHGaDLtSTV1MMpP7JkLWLhBFXL9TrMHrTev9WPKOHDGJNDmYqH3NTafcOTZgEcWVEmaCFWqVEhlbJZYwUS2ZKEjgFIaJOPaZQJZkeEVvLb9XZqkDDCbxXLXMXXHfLIYaOTP="));
            appKey = (String) testAppKey;
        }

        return appKey;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        // Each call builds a new request-info object from the stored app id and slot id.
        return new BaiduNetworkRequestInfo(this.getAppId(), this.getSlotId());
    }
}
