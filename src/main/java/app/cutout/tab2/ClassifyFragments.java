/*
 * Builds a CutoutTabFragment for one classify category by packing its id, name and type into an
 * argument Bundle, so the fragment can read them back after being recreated.
 */
package app.cutout.tab2;

import android.os.Bundle;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class ClassifyFragments {
    @NonNull
    public static final CutoutTabFragment newInstance(int classifyId, @NonNull String classifyName,int classifyType
            ) {
        // A null name throws here, before any Bundle is built.
        Intrinsics.checkParameterIsNotNull(classifyName, "classifyName");
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", classifyId);
        bundle.putString("classify_name", classifyName);
        bundle.putInt("classify_type", classifyType);
        CutoutTabFragment fragment = new CutoutTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
