package app.fonts.core;

/** A screen that is told when the camera's photo has been saved to the media store. */
public interface AppContext {

    void onImageSaved(String filePath, int width, int height);
}
