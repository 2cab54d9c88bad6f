package age.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvorix.R;

/** The choice dialog closes on either of its buttons and tells its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoiceDialogTest {

    @Test
    public void eitherButtonDismissesAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] dismissed = {0};
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.listener = () -> dismissed[0]++;
        dialog.show();
        dialog.findViewById(R.id.axm).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.rf).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, dismissed[0]);
    }
}
