package telmelia.res.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPermissionDialogTest {

    private WebPermissionDialog showDialog(final List<String> answers) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebPermissionDialog dialog = new WebPermissionDialog(activity);
        dialog.setListener(new WebPermissionDialog.Listener2() {
            @Override public void onConfirm() { answers.add("confirm"); }
            @Override public void onCancel() { answers.add("cancel"); }
        });
        dialog.show();
        dialog.setMessage("https://site.example wants to use your camera");
        return dialog;
    }

    @Test
    public void confirmTellsTheListenerAndCloses() {
        List<String> answers = new ArrayList<>();
        WebPermissionDialog dialog = showDialog(answers);
        assertEquals("https://site.example wants to use your camera", dialog.messageView.getText().toString());

        dialog.confirmView.performClick();

        assertEquals(1, answers.size());
        assertEquals("confirm", answers.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelTellsTheListenerAndCloses() {
        List<String> answers = new ArrayList<>();
        WebPermissionDialog dialog = showDialog(answers);
        assertTrue(dialog.isShowing());

        dialog.cancelView.performClick();

        assertEquals("[cancel]", answers.toString());
        assertFalse(dialog.isShowing());
    }
}
