/*
 * Picks which selection panel to build from the function type string, so callers get an
 * AgeBaseView without knowing the concrete class.
 */
package app.magic.core.feature.trick.result.data.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.core.main.feature.magic.age.trick.ui.ActivityOwner;
import app.core.main.feature.magic.age.trick.ui.LambdaBase;

public final class StringDecoder {
    public static final AgeBaseView create(Context context, String functionType, String subType, String gender) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null or unrecognised type falls through to LambdaBase. Only "magic_age" uses subType
        // and gender; for example ("magic_age", "old", g) yields an AgeSelectorView preset to 60.
        if (functionType != null) switch (functionType) {
            case "magic_fusion": return new ActivityOwner(context, functionType);
            case "magic_face": case "magic_face_value": return new LambdaBase(context, functionType);
            case "magic_gender": return new LambdaBase(context, functionType);
            case "magic_age": return new AgeSelectorView(context, functionType, subType, gender);
        }
        return new LambdaBase(context, functionType);
    }
}
