/*
 * Fills a caller-supplied JSONObject with the request fields for one call, acting as a Kotlin
 * (JSONObject) -> Unit callback. The constructor captures the eight values once. Each invoke
 * writes them together with a fresh timestamp and nonce, so two calls on the same instance produce
 * different bodies. putParams does the writing, and any exception it meets, including the null
 * check, leaves through rethrow as its own type.
 */
package app.ads.loader;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AgeFusionRequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final String checksum;
        public final String materialId;
        public final String activityId;
        public final int selectMode;
        public final String $targetAge;
        public final String $currentAge;
        public final String $materialGender;
        public final String $photoGender;

        public AgeFusionRequestParams(String checksum, String materialId, String activityId, int selectMode, String targetAge, String currentAge, String materialGender, String photoGender) {
            super(1);
            this.checksum = checksum;
            this.materialId = materialId;
            this.activityId = activityId;
            this.selectMode = selectMode;
            this.$targetAge = targetAge;
            this.$currentAge = currentAge;
            this.$materialGender = materialGender;
            this.$photoGender = photoGender;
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
                // Seconds, not milliseconds: integer division truncates, so 12,345 ms becomes 12.
                it.put("timestamp", System.currentTimeMillis() / 1000);
                // Each call makes a new random UUID, so no two filled objects share a nonce.
                it.put("nonce", UUID.randomUUID().toString());
                it.put("material_id", this.materialId);
                it.put("activity_id", this.activityId);
                it.put("selectMode", this.selectMode);
                it.put("targetAge", this.$targetAge);
                it.put("currentAge", this.$currentAge);
                // A null String field removes its key, because org.json put with a null value
                // drops the mapping instead of storing null.
                it.put("material_gender", this.$materialGender);
                it.put("photo_gender", this.$photoGender);
            } catch (Throwable thrown) {
                // rethrow never returns. The throw only satisfies the compiler, and the original
                // exception type reaches the caller.
                throw rethrow(thrown);
            }
        }

        // rethrows the checked JSONException of put() unwrapped
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
