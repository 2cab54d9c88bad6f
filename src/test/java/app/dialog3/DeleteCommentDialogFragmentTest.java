package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteCommentDialogFragmentTest {

    @Test
    public void deleteConfirmsOnceAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] confirmed = {0};
        DeleteCommentDialogFragment dialog = new DeleteCommentDialogFragment();
        dialog.setDescription("Delete this photo?");
        dialog.setOnConfirm(() -> {
            confirmed[0]++;
            return Unit.INSTANCE;
        });
        dialog.showIn(host);
        host.getSupportFragmentManager().executePendingTransactions();
        TextView desc = dialog.getView().findViewById(app.camera.common.R.id.tv_desc);
        assertEquals("Delete this photo?", desc.getText().toString());

        dialog.getView().findViewById(app.camera.common.R.id.tv_delete).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, confirmed[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("deleteComment"));
    }

    @Test
    public void cancelClosesWithoutDeleting() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] confirmed = {0};
        DeleteCommentDialogFragment dialog = new DeleteCommentDialogFragment();
        dialog.setOnConfirm(() -> {
            confirmed[0]++;
            return Unit.INSTANCE;
        });
        dialog.showIn(host);
        host.getSupportFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(app.camera.common.R.id.tv_cancel).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, confirmed[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("deleteComment"));
    }
}
