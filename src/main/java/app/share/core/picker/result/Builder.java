/*
 * Declares checks for a valid name-target pair and share availability.
 */
package app.share.core.picker.result;

import android.app.Activity;

public interface Builder {

    boolean isValid(String name, String target);

    boolean canShare(Activity activity);

}
