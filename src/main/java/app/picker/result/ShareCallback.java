package app.picker.result;

import java.util.ArrayList;

import sticker.share.PickShareAppInfo;

/**
 * The type Share callback.
 */
public interface ShareCallback {

  /**
   * On files picked.
   *
   * @param selectedImages the selected images
   */
  void onFilesPicked(ArrayList<String> selectedImages);

  /**
   * On app selected.
   *
   * @param appInfo  the app info
   * @param shareArg the share arg
   * @param quickSel the quick sel
   */
  void onAppSelected(PickShareAppInfo appInfo,  String shareArg, boolean quickSel);

  /**
   * On loading changed.
   *
   * @param loading the loading
   */
  void onLoadingChanged(boolean loading);
}
