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
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
        var configAppKey = BaiduConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNullExpressionValue(configAppKey, StringDecoder.decode("Bg1IJLMKWbo4OnSSGFrFJFovULT="));
        String appKey = configAppKey;
        // In test mode a test app key, if present, replaces the configured one.
        if (MediationInitializer.Companion.isTestMode()) {
            Object testAppKey = TestAppKeyReader.read(MediationInitializer.Companion.getContext()).getOrDefault(TestAppKeyReader.TestAppKeyOf.BAIDU, appKey);
            Intrinsics.checkNotNullExpressionValue(testAppKey, StringDecoder.decode("Ew9YMUUsC211LGNGKyzmNqIGRFkXG3ZdO54ZOTPmHLgOUV8YDcY0ToJRZdWWHT0QdJXpLuj1QIVXBDEGIWkYuD8JHrezWOCoRtOKMzoFNKeZLitbMFGlSQ6FIYxrZSsXMAmCOVAnyBDaJq5BZdcAVKvjIZNIXZHyFLIlVPI="));
            appKey = (String) testAppKey;
        }

        super(slotId, appKey, null);
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        return new BaiduNetworkRequestInfo(this.getAppId(), this.getSlotId());
    }
}
