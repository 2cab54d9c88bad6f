package app.picker.result;

import java.util.ArrayList;

import app.link.route.common.base.Callback;
import sticker.share.PickShareAppInfo;

/**
 * The interface Targets callback.
 */
public interface TargetsCallback extends Callback<ShareCallback> {

  /**
   * On targets loaded.
   *
   * @param installedTargets the installed targets
   */
  void onTargetsLoaded(ArrayList<PickShareAppInfo> installedTargets);
}
