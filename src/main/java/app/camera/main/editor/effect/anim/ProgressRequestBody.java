/*
 * Callbacks reporting integer progress, cancellation, and completion with an integer value.
 */
package app.camera.main.editor.effect.anim;

public interface ProgressRequestBody {

    public void onProgress(int fileName);

    public void onCancel();

    public void onComplete(int fileName);

}
