/*
 * Factory that picks which TapLayerView implementation to build for a function type, so callers
 * only deal with the base type.
 */
package app.tapposition.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressHandler {

    /**
     * 根据 [functionType] 创建 TapLayerView，"age_set" 时使用 Drawable2
     *
     * @param context      上下文 context
     * @param functionType 功能类型
     * @return TapLayerView 实例
     */
    @NonNull
    public static final TapLayerView create(@NonNull Context context,
                                                    @NonNull String functionType) {
        // Any value other than exactly "age_set" falls through to TapPositionView.
        return Intrinsics.areEqual(functionType, "age_set")
                ? new Drawable2(context, functionType)
                : new TapPositionView(context, functionType);
    }
}
