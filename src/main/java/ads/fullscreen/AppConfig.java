package ads.fullscreen;

/** The shared ad configuration that AdEventCallback holds for the SDK; no caller reads a member of it yet. */
public class AppConfig {
}
