package app.core.photo.notify.editor.bridge;

/** What an editor bridge (app.schedule.callback.EditorBridge) is told once it has set an image. */
public interface Bridge {
}
