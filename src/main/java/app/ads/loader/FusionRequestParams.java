package app.ads.loader;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FusionRequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final String checksum;
        public final String $thirdMid;
        public final String $thirdAid;
        public final int selectMode;

        public FusionRequestParams(String checksum, String thirdMid, String thirdAid, int selectMode) {
            super(1);
            this.checksum = checksum;
            this.$thirdMid = thirdMid;
            this.$thirdAid = thirdAid;
            this.selectMode = selectMode;
        }

        @Override
        public Unit invoke(JSONObject json) {
            putParams(json);
            return Unit.INSTANCE;
        }

        public final void putParams(JSONObject it) {
            try {
                Intrinsics.checkNotNullParameter(it, "it");
                it.put("checksum", this.checksum);
                it.put("timestamp", System.currentTimeMillis() / 1000);
                it.put("nonce", UUID.randomUUID().toString());
                it.put("third_mid", this.$thirdMid);
                it.put("third_aid", this.$thirdAid);
                it.put("selectMode", this.selectMode);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // rethrows the checked JSONException of put() unwrapped
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
