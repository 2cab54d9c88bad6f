package app.dialog.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearCacheDialogTest {

    private ClearCacheDialog show(FragmentActivity host, List<Boolean> confirmed) {
        ClearCacheDialog dialog = new ClearCacheDialog();
        dialog.setOnConfirmListener(confirmed::add);
        dialog.show(host.getSupportFragmentManager(), "clear");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void confirmTellsWhetherDownloadsGoToo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> confirmed = new ArrayList<>();
        ClearCacheDialog dialog = show(host, confirmed);
        TextView title = dialog.getView().findViewById(com.filter.camera.lite.R.id.tvTitle);
        assertTrue(title.getText().toString().endsWith("?"));
        dialog.getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload).performClick();
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of(true), confirmed);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("clear"));

        ClearCacheDialog second = show(host, confirmed);
        second.getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload).performClick();
        second.getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload).performClick();
        second.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        assertEquals(List.of(true, false), confirmed);
    }

    @Test
    public void cancelClearsNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> confirmed = new ArrayList<>();
        ClearCacheDialog dialog = show(host, confirmed);
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvCancel).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(confirmed.isEmpty());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("clear"));
    }
}
