package app.core.base.module.nativead;

/** What the module start hands the native-ad module (cache5's Builder is one); it asks nothing of it. */
public interface ProviderCallback {
}
