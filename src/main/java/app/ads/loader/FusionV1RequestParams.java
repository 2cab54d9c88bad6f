/*
 * Builds one request body in a caller-supplied JSONObject as a Kotlin (JSONObject) -> Unit
 * callback. The captured select mode, mid, third_aid, third_mid, $id and face array go in
 * alongside a timestamp and nonce created on each call. Any exception from the null check or a put
 * escapes unchanged through rethrow.
 */
package app.ads.loader;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FusionV1RequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final int $selectMode;
        public final String $mid;
        public final String $thirdAid;
        public final String $thirdMid;
        public final String $id;
        public final JSONArray $jsonFaces;

        public FusionV1RequestParams(int selectMode, String mid, String thirdAid, String thirdMid, String id, JSONArray jsonFaces) {
            super(1);
            this.$selectMode = selectMode;
            this.$mid = mid;
            this.$thirdAid = thirdAid;
            this.$thirdMid = thirdMid;
            this.$id = id;
            this.$jsonFaces = jsonFaces;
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
                it.put("mid", this.$mid);
                it.put("third_aid", this.$thirdAid);
                it.put("third_mid", this.$thirdMid);
                // $id is sent under the checksum key.
                it.put("checksum", this.$id);
                // Integer division truncates to seconds, e.g. 9,999 ms gives 9, so calls within
                // the same second share a timestamp and differ only by nonce.
                it.put("timestamp", System.currentTimeMillis() / 1000);
                it.put("nonce", UUID.randomUUID().toString());
                // The face array goes under face_merge_infos, not face_locations as in the other
                // builders.
                it.put("face_merge_infos", this.$jsonFaces);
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
