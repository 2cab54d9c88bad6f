/*
 * Parcelable share destination that reports whether it has shared and shares text, a name and a
 * file path.
 */
package app.album.ui.picker.adapter;

import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

public interface ShareTarget extends Parcelable {
    boolean isShared();

    void share(FragmentActivity activity, String text, String name, String filePath);
}
