/*
 * Receives either a selection, with its position and entries string, or a cancellation.
 */
package ad.callback;

public interface AdChoiceListener {
    void onSelected(int position, String entries);
    void onCancel();
}
