package app.dialog.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.TimeThrottle;
import cn.selvorix.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotSupportDialogTest {

    private NotSupportDialog show(List<String> calls) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotSupportDialog dialog = new NotSupportDialog(host);
        dialog.setCallback(new NotSupportDialog.Callback2() {
            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();
        TimeThrottle.lastThrottledTime = 0L;
        return dialog;
    }

    @Test
    public void confirmThenAQuickSecondClickIsDropped() {
        List<String> calls = new ArrayList<>();
        NotSupportDialog dialog = show(calls);
        dialog.findViewById(R.id.confirm_btn).performClick();
        dialog.findViewById(R.id.close_btn).performClick();
        assertEquals("[confirm]", calls.toString());
    }

    @Test
    public void closeAndBackDismiss() {
        List<String> calls = new ArrayList<>();
        NotSupportDialog dialog = show(calls);
        dialog.findViewById(R.id.close_btn).performClick();
        dialog.onBackPressed();
        assertEquals("[dismiss, dismiss]", calls.toString());
    }
}
