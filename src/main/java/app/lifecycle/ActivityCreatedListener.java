/*
 * A single-method callback that receives an Activity; it extends Serializable.
 */
package app.lifecycle;

import android.app.Activity;

import java.io.Serializable;

public interface ActivityCreatedListener extends Serializable {
    void onActivityCreated(Activity activity);
}
