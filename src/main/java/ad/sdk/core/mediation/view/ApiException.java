/*
 * Helper built from a context that must pass ContextChecks; disableClicks strips click handling
 * from a whole view tree.
 */
package ad.sdk.core.mediation.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.sdk.core.util.ContextChecks;

public class ApiException {

    public ApiException(@NonNull Context context) {
        ContextChecks.check(context);
        context.getApplicationContext();
    }

    /**
     * Works depth-first: each view loses its click listener and clickable flag, then every child
     * of a ViewGroup is handled the same way. A null view is ignored.
     */
    public void disableClicks(View view) {
        if (view != null) {
            view.setOnClickListener(null);
            view.setClickable(false);
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    disableClicks(vg.getChildAt(i));
                }
            }
        }
    }

}
