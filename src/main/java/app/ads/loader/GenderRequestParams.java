/*
 * Puts the select mode, the comma-joined coefficients and, when compress is false, the path as
 * checksum into a caller-supplied JSONObject. It acts as a Kotlin (JSONObject) -> Unit callback.
 * Everything is fixed at construction, so each call writes identical content.
 */
package app.ads.loader;

import java.util.List;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenderRequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final int $selectMode;
        public final List<Integer> $coeffs;
        public final boolean $compress;
        public final String $path;

        public GenderRequestParams(int selectMode, List<Integer> coeffs, boolean compress, String path) {
            super(1);
            this.$selectMode = selectMode;
            this.$coeffs = coeffs;
            this.$compress = compress;
            this.$path = path;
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
                // No limit (-1) and an empty prefix and suffix: [1, 0, 2] becomes "1,0,2", and an
                // empty list becomes an empty string.
                it.put("coeffs", kotlin.collections.CollectionsKt.joinToString(this.$coeffs, ",", "", "", -1, "...", null));
                // compress true omits checksum altogether rather than writing null.
                if (!this.$compress) {
                    it.put("checksum", this.$path);
                }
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
