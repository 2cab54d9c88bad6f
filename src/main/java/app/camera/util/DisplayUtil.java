package app.camera.util;

/** The name other screens use for the camera's display measures; they live in DisplayUtil2. */
public class DisplayUtil extends DisplayUtil2 {
}
