/*
 * Writes the request body for one call into a caller-supplied JSONObject, serving as a Kotlin
 * (JSONObject) -> Unit callback. The values captured by the constructor are copied in along with a
 * fresh timestamp in seconds and a random nonce. The single face rectangle is sent as a
 * one-element array. Every failure inside putParams, including a null argument, propagates as
 * thrown.
 */
package app.ads.loader;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AgeFusionV1RequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final int $selectMode;
        public final String $coeff;
        public final String $gender;
        public final String $id;
        public final String $materialId;
        public final String $activityId;
        public final FaceRect $faceLocation;

        public AgeFusionV1RequestParams(int selectMode, String coeff, String gender, String id, String materialId, String activityId, FaceRect faceLocation) {
            super(1);
            this.$selectMode = selectMode;
            this.$coeff = coeff;
            this.$gender = gender;
            this.$id = id;
            this.$materialId = materialId;
            this.$activityId = activityId;
            this.$faceLocation = faceLocation;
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
                it.put("coeff", this.$coeff);
                it.put("material_gender", this.$gender);
                // $id is sent under the checksum key, so the field name and the wire key differ.
                it.put("checksum", this.$id);
                // Integer division gives whole seconds, e.g. 5,999 ms becomes 5.
                it.put("timestamp", System.currentTimeMillis() / 1000);
                it.put("nonce", UUID.randomUUID().toString());
                it.put("material_id", this.$materialId);
                it.put("activity_id", this.$activityId);
                JSONArray faceArr = new JSONArray();
                // A null $faceLocation throws here when toJson is called. The catch passes that
                // exception on unchanged, so keys already put stay in the object and
                // face_locations is never written.
                faceArr.put(this.$faceLocation.toJson());
                it.put("face_locations", faceArr);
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
