package app.ui.upload;

import static org.junit.Assert.assertEquals;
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
public class UploadStateDialogTest {

    @Test
    public void failedUploadOffersRetryAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        UploadStateDialog dialog = UploadStateDialog.create(activity);
        dialog.setListener(new UploadStateDialog.Listener2() {
            @Override
            public void onClickRetry() {
                events.add("retry");
            }

            @Override
            public void onClickCancel() {
                events.add("cancel");
            }

            @Override
            public void onBackPressed() {
                events.add("back");
            }
        });
        dialog.show();
        assertEquals(View.GONE, dialog.operationView.getVisibility());

        dialog.showFailed();
        assertEquals(View.VISIBLE, dialog.operationView.getVisibility());
        assertEquals(View.GONE, dialog.progressBar.getVisibility());
        assertEquals(View.GONE, dialog.cancelView.getVisibility());
        String state = dialog.stateTextView.getText().toString();
        assertTrue(state, state.startsWith(activity.getString(app.photo.editor.main.ugc.R.string.store_download_fail) + ","));

        dialog.retryView.performClick();
        dialog.noRetryView.performClick();
        assertEquals(List.of("retry", "cancel"), events);
    }
}
