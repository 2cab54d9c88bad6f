/*
 * Parcelable callback that receives a context, a list of paths, a width and a flag, so it can be
 * carried inside an Intent or Bundle with the picker settings.
 */
package app.gallery.ui.picker.select;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

public interface LambdaBase extends Parcelable {
    void onResult(Context context,
                  List<String> paths,
                  int width,
                  boolean race);
    final class DefaultImpls {
        /**
         * Only the bit for race is tested, and the other arguments are passed on as given; a
         * non-null superCall is refused. Example: mask 8 with race true still calls onResult with
         * race false, while mask 0 passes race unchanged.
         */
        public static void onResult
                (LambdaBase listener, Context context, List paths, int width, boolean race, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onResult");
            } else {
                // Bit 8 marks the last argument as omitted; it then defaults to false.
                if ((mask & 8) != 0) {
                    race = false;
                }

                listener.onResult(context, paths, width, race);
            }
        }
    }
}
