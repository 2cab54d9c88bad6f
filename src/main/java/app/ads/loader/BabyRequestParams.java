/*
 * Fills a caller-supplied JSONObject with the captured select mode, checksum, face array, coeff
 * and age, plus a timestamp and nonce made on each call. It acts as a Kotlin (JSONObject) -> Unit
 * callback. Because the timestamp and nonce are created inside putParams, each invoke yields a
 * distinct body, even on the same instance.
 */
package app.ads.loader;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BabyRequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final int $selectMode;
        public final String $checksum;
        public final JSONArray $jsonFaces;
        public final String $coeff;
        public final String $age;

        public BabyRequestParams(int selectMode, String checksum, JSONArray jsonFaces, String coeff, String age) {
            super(1);
            this.$selectMode = selectMode;
            this.$checksum = checksum;
            this.$jsonFaces = jsonFaces;
            this.$coeff = coeff;
            this.$age = age;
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
                it.put("checksum", this.$checksum);
                // Truncating division gives whole seconds, e.g. 2,500 ms gives 2.
                it.put("timestamp", System.currentTimeMillis() / 1000);
                it.put("nonce", UUID.randomUUID().toString());
                // A null array or string removes its key instead of storing null, as org.json put
                // does with null values.
                it.put("face_locations", this.$jsonFaces);
                it.put("coeff", this.$coeff);
                it.put("age", this.$age);
            } catch (Throwable thrown) {
                // Anything thrown above, including the null-argument check, leaves the keys
                // written so far in place and reaches the caller as its own type.
                throw rethrow(thrown);
            }
        }

        // rethrows the checked JSONException of put() unwrapped
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
