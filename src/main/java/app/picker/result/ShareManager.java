/*
 * Holds one process-wide Builder that carries the picker callback and the permission reporter.
 * init creates the Builder once and records the first context in AppContextHolder. Callers then
 * set both fields and call build, which only checks that neither field is missing.
 */
package app.picker.result;

import android.content.Context;

import app.core.AppContextHolder;
import app.stats.events.PermissionReporter;

public class ShareManager {

  public static Builder builder;

  /**
   * Requires init to have run first, because it reads the callback from the shared builder.
   */
  public static PickerCallback getPickerCallback() {
   return getBuilder().pickerCallback;
  }

  public static void validate() throws Exception {
    // Fails when init was never called or when either field is still null.
    if (builder == null || builder.reporter == null
        || builder.pickerCallback == null) {
      throw new Exception("config must not be null");
    }
  }


  /**
   * Only the first call creates the builder and stores its context; later calls return the same
   * builder and ignore their context argument.
   */
  public static Builder init(Context context) {
    if (builder == null) {
      synchronized (ShareManager.class) {
        if (builder == null) {
          builder = new Builder(context);
          AppContextHolder.setContext(context);
        }
      }
    }
    return builder;
  }

  public static synchronized Builder getBuilder() {
    return builder;
  }




  public static class Builder {

    public PickerCallback pickerCallback;
    public PermissionReporter reporter;

    /**
     * The Builder.
     *
     * @param context the context
     */
    public Builder(Context context) { }


    public Builder setPickerCallback(PickerCallback pickerCallback) {
      this.pickerCallback = pickerCallback;
      return this;
    }


    public Builder setReporter(PermissionReporter reporter) {
      this.reporter = reporter;
      return this;
    }

    /**
     * Adds no configuration; it only runs validate, so it throws while the callback or reporter is
     * unset.
     */
    public void build() throws Exception {
      validate();
    }
  }

}
