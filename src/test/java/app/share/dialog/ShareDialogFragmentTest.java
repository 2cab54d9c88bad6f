package app.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.share.adapter.ShareListAdapter;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    private ShareDialogFragment open(String shareUrl) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialogFragment dialog = new ShareDialogFragment("text", null, shareUrl, "title", null, "desc");
        dialog.showIn(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private ShareListAdapter.ShareItemHolder row(ShareDialogFragment dialog, int position) {
        RecyclerView list = dialog.getView().findViewById(com.filter.camera.lite.R.id.dialog_h5_share_list);
        ShareListAdapter adapter = (ShareListAdapter) list.getAdapter();
        ShareListAdapter.ShareItemHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void linkIsOfferedToWeChatWhichSaysWhenItIsNotInstalled() {
        ShareDialogFragment dialog = open("https://share.invalid/result");
        ShareListAdapter.ShareItemHolder weChat = row(dialog, 0);
        assertEquals("WeChat", weChat.name.getText().toString());
        weChat.icon.performClick();
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALinkNothingIsSharedAndTappingOutsideCloses() {
        ShareDialogFragment dialog = open(null);
        ShareListAdapter.ShareItemHolder moments = row(dialog, 1);
        assertEquals("Moments", moments.name.getText().toString());
        moments.icon.performClick();
        assertEquals("Nothing to share yet", ShadowToast.getTextOfLatestToast());
        dialog.getView().findViewById(com.filter.camera.lite.R.id.fl_share_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
