/*
 * Turns a response object into a PagedList of FaceAnalysisResult through
 * ChangeFaceApi.parseFaceResult, passing the image dimensions taken from a held
 * BitmapFactory.Options.
 */
package app.ads.loader;

import android.graphics.BitmapFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.api.PagedList;

public final class AppearanceScoreParser extends Lambda<PagedList<FaceAnalysisResult>> implements Function1<Object, PagedList<FaceAnalysisResult>> {
        public final BitmapFactory.Options $o;

        public AppearanceScoreParser(BitmapFactory.Options options) {
            super(1);
            this.$o = options;
        }

        @Override
        public final PagedList<FaceAnalysisResult> invoke(Object it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // outWidth and outHeight are read at call time, not at construction, so they reflect
            // whatever the Options hold when parsing runs.
            return ChangeFaceApi.INSTANCE.parseFaceResult(it, this.$o.outWidth, this.$o.outHeight);
        }
}
