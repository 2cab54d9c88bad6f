package app.camera.main.editor.effect.anim;

public interface ApiException {

    public void onReset();

    /**
     * Reports an integer value each time progress is updated.
     */
    public void onUpdate(int cartoonFile);

    public void onFinish(int fileName);

}
