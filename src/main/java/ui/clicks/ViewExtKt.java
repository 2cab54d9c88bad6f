package ui.clicks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** View helpers of the shell's pages: a click that runs the given action. */
public final class ViewExtKt {

    public static void setOnClick(View view, Function0<Unit> action) {
        view.setOnClickListener(v -> action.invoke());
    }
}
