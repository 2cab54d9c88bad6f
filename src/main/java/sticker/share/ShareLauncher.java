/*
 * Launches the SharePickActivity intent for a result under the caller's request code; a null
 * activity or a null path list returns without launching.
 */
package sticker.share;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import sugar.SharePickActivity;

public class ShareLauncher {
    public static void startSharePicker(Activity act, ArrayList<String> paths, boolean reExpose, String title, int requestCode) {
        if (act == null || paths == null) {
            return;
        }

        Intent intent = SharePickActivity.createIntent(act, paths, reExpose, title);
        act.startActivityForResult(intent, requestCode);

    }
}
