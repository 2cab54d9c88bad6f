/*
 * Callback contract, extending BaseCallback, for exiting, URL jumps, tips, opening pages, tab
 * position changes and reporting events with string parameters.
 */
package age.fusion;

import java.util.Map;

import app.common.base.ui.host.BaseCallback;

public interface GradeActionListener extends BaseCallback {

    void onExit();

    void jumpTo(String url);

    void showTip(String message);

    void openPage(String type);

    void onTabChanged(int position);

    void report(String event, Map<String, String> param);
}
