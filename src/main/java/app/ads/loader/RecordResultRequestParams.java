/*
 * Writes the captured select mode and $id under selectMode and id into a caller-supplied
 * JSONObject, used as a Kotlin (JSONObject) -> Unit callback. No timestamp or nonce is added, so
 * repeat calls write the same pair.
 */
package app.ads.loader;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordResultRequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final int $selectMode;
        public final String $id;

        public RecordResultRequestParams(int selectMode, String id) {
            super(1);
            this.$selectMode = selectMode;
            this.$id = id;
        }

        @Override
        public Unit invoke(JSONObject json) {
            putParams(json);
            return Unit.INSTANCE;
        }

        public final void putParams(JSONObject it) {
            try {
                Intrinsics.checkNotNullParameter(it, "it");
                it.put("selectMode", this.$selectMode);
                // Here the value keeps the key id, unlike the builders that send theirs as
                // checksum. A null value leaves id out.
                it.put("id", this.$id);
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
