/*
 * Reports a start event and a result code with Point2 states.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.gl.geometry.Point2;

public interface TaskListener extends Callback {
    void onStart();

    void onResult(int code, Point2[] states);
}
