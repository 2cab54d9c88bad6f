/*
 * Callback contract for reporting info, warning, error and debug messages as strings.
 */
package ad.callback;

public interface ActivityOwner {

    void onInfo(String msg);

    void onWarning(String str);

    void onError(String err);

    void onDebug(String tag);
}
