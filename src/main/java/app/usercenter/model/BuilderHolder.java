/*
 * Static holder for one Builder, which stays null until init stores it.
 */
package app.usercenter.model;

import android.content.Context;
import android.widget.TextView;

public class BuilderHolder {

    public static Builder builder;

    public static void init(Context context, Builder builder) {
        // The context is ignored, and calling init again replaces the builder.
        BuilderHolder.builder = builder;
    }

    public static Builder getBuilder() {
        return builder;
    }

    public interface Builder {
        void apply(Context context, TextView tv);
        void onIndexChanged(int index);
    }
}
