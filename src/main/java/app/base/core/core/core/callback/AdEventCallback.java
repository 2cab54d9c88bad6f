/*
 * Reports a click, naming the button and its container view.
 */
package app.base.core.core.core.callback;

import android.view.View;

public interface AdEventCallback {

    void onClick(String button, View container);

}
