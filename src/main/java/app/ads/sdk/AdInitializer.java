/*
 * Contract for starting an ad SDK with a context, reporting the result through an optional success
 * or failure callback.
 */
package app.ads.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdInitializer {
  void initialize(@NonNull Context context, @Nullable InitCallback initCallback);

  interface InitCallback {
    void onSuccess();

    void onFailure();
  }
}
