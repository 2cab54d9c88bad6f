/*
 * Holds one shared instance, created eagerly by the nested holder and returned by both getInstance
 * methods; it carries a nullable AppConfig that callers may set directly.
 */
package ads.fullscreen;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

/** Shared holder for the current {@link AppConfig}. */
public class AdEventCallback {

  public AppConfig config;

  @CheckResult
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public Optional<AppConfig> getConfig() {
    // A null config yields an absent Optional rather than null.
    return Optional.fromNullable(config);
  }

  public static AdEventCallback getInstance() {
    return AppContext.getInstance();
  }

  public AdEventCallback() {}

  /** Initialization-on-demand holder for the shared instance. */
  public static class AppContext {
    public static final AdEventCallback instance = new AdEventCallback();

    public static AdEventCallback getInstance() {
      return instance;
    }
  }
}
