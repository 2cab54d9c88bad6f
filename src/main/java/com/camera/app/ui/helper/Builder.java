/*
 * Forwards a share request (file paths, video flag, ad content and dialog position) unchanged to
 * ShareLauncher's share picker.
 */
package com.camera.app.ui.helper;

import android.app.Activity;

import java.util.ArrayList;

import sticker.share.ShareLauncher;

public class Builder {
    public static void launch(Activity activity, ArrayList<String> filePaths, boolean isVideo, String adContent, int iabDialogPos) {
        // 交由 ShareLauncher 处理
        ShareLauncher.startSharePicker(activity, filePaths, isVideo, adContent, iabDialogPos);
    }
}
