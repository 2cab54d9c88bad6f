package app.dialog.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {
    private final List<String> answers = new ArrayList<>();

    private ConfirmDialog open(CharSequence desc) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, "Discard changes?", desc, new ConfirmDialog.AppConfig() {
            @Override
            public void onConfirmed() {
                answers.add("confirmed");
            }

            @Override
            public void onCancelled() {
                answers.add("cancelled");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmAnswersAndCloses() {
        ConfirmDialog dialog = open("Your edits will be lost");
        assertTrue(dialog.isShowing());
        dialog.confirmButton.performClick();
        assertEquals(List.of("confirmed"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeCancelsAndAnEmptyDescriptionIsHidden() {
        ConfirmDialog dialog = open("");
        View desc = dialog.dialog.findViewById(cn.selvorix.R.id.common_confirm_dialog_desc);
        assertEquals(View.GONE, desc.getVisibility());
        dialog.dialog.findViewById(cn.selvorix.R.id.common_confirm_dialog_close).performClick();
        assertEquals(List.of("cancelled"), answers);
        assertFalse(dialog.isShowing());
    }
}
