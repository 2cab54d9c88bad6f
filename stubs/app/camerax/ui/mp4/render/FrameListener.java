// Stand-in for the video engine's frame drawer interface (the GL renderer is not rebuilt).
package app.camerax.ui.mp4.render;

public interface FrameListener {
    void draw(int textureId);
}
