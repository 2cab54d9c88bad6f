package com.bramerel.edit.free.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.editor.lib.template.model.history.TemplateItem;
import sugar.RouterActivity;

@RunWith(RobolectricTestRunner.class)
public class TemplateHistoryActivityTest {

    private static TemplateItem record(String id) {
        TemplateItem item = new TemplateItem();
        item.templateId = id;
        item.remark = "";
        item.templateWidth = 3;
        item.templateHeight = 4;
        return item;
    }

    private static TemplateHistoryActivity open() throws InterruptedException {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateHistoryActivity.Companion.startActivity(mine);
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertNotNull(started);
        TemplateHistoryActivity activity = Robolectric.buildActivity(TemplateHistoryActivity.class, started).setup().get();
        View empty = activity.findViewById(R.id.ll_no_work_container);
        for (int i = 0; i < 300 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * The mine page's entry opens the history; the template database can't open (its name is a hidden
     * string), so the empty state shows. Its button hands the router a link that is a hidden string too.
     */
    @Test
    public void historyWithoutRecordsShowsTheEmptyState() throws Exception {
        TemplateHistoryActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_work_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        activity.findViewById(R.id.tv_go_to_do).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("", route.getDataString());
    }

    /** A card's restore asks first (the AuthCacheRequest dialog); confirming drops the record, and dropping the last one brings the empty state back. */
    @Test
    public void restoringAskedAndConfirmedRemovesTheWorkUntilTheListIsEmpty() throws Exception {
        TemplateHistoryActivity activity = open();
        activity.updateEmptyState(false);
        activity.getAdapter().setItems(Arrays.asList(record("7"), record("8")));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        for (int left = 1; left >= 0; left--) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitCutEditDialogFragment");
            assertNotNull(ask);
            assertEquals(activity.getString(R.string.restore_dialog_title), ((TextView) ask.getView().findViewById(R.id.tvTitle)).getText().toString());
            ask.getView().findViewById(R.id.tvConfirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, list.getAdapter().getItemCount());
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_work_container).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(activity.getAdapter().getDataList().isEmpty());
    }
}
