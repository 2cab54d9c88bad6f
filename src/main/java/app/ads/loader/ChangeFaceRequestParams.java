/*
 * Writes the select mode and, only when image compression is off, the path under checksum into a
 * caller-supplied JSONObject. It serves as a Kotlin (JSONObject) -> Unit callback with values
 * fixed at construction.
 */
package app.ads.loader;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangeFaceRequestParams extends Lambda<Unit> implements Function1<JSONObject, Unit> {
        public final int $selectMode;
        public final boolean $compressImg;
        public final String $path;

        public ChangeFaceRequestParams(int selectMode, boolean compressImg, String path) {
            super(1);
            this.$selectMode = selectMode;
            this.$compressImg = compressImg;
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
                // compressImg true leaves checksum out entirely. False writes the path, but a null
                // path still leaves the key out, because org.json put with null removes it.
                if (!this.$compressImg) {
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
