/*
 * Declares callbacks for lifecycle events, load progress, item selection and refresh requests.
 */
package app.ui.material;

public interface LifecycleListener {
    void onDismiss();

    void onLoad();

    void onPause();

    void onProgress(int progress);

    void onResume();

    void onStop();

    void onItemSelected(int position);

    void refresh();
}
