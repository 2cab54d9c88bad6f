/*
 * Defines hooks that a subclass overrides selectively: two of them may substitute the listener a
 * request will use, and the rest observe ready, loaded, show, dismiss and view-change events for
 * an ActivityOwner and an optional request id.
 */
package ads.fullscreen;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.callback.AdDismissListener;
import ad.callback.AdLoadCallback;
import ad.sdk.core.ui.ActivityOwner;

/**
 * Callbacks with empty defaults; the methods returning a listener hand back the given one
 * unless overridden.
 */
public abstract class ProgressRequestBody {

  @CheckResult
  @Nullable
  public AdDismissListener onRequest(
      @NonNull ActivityOwner service,
      @Nullable AdDismissListener listener,
      @Nullable String requestId){

    // Returning the argument unchanged keeps the caller's listener; an override can return a
    // wrapper or null instead.
    return listener;
  }

  @CheckResult
  @Nullable
  public AdLoadCallback onLoadCallback(
      @NonNull ActivityOwner service,
      @Nullable AdLoadCallback listener,
      @Nullable String requestId){

    return listener;
  }

  public void onReady(@NonNull ActivityOwner service, @Nullable String requestId){}

  public void onLoaded(@NonNull ActivityOwner service, @Nullable String requestId){}

  public void onShow(@NonNull ActivityOwner service, @Nullable String requestId){}

  public void onDismiss(@NonNull ActivityOwner service, @Nullable String requestId){}

  /**
   * params may be null, and loaded is passed through without interpretation here.
   */
  public void onViewChanged(@NonNull ActivityOwner service,
      @Nullable ViewParams params, boolean loaded){}
}
