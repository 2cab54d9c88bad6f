package app2.app.feed.ui.decor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.camera.util.TimeThrottle;
import app.common.lib.base.event.EventBusUtil;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app2.app.feed.ui.adapter.ImageGalleryAdapter;
import sugar.SettingsActivity;

/**
 * The two-column feed page of the mine tab's other version (CountingInputStream, a fragment on
 * the mine presenter). No line of the app hosts it, so the test starts it on its own. Its view setup stops
 * at the title bar's colour, a hidden string (Color.parseColor("") throws); what is set up before that runs: the
 * settings button, and the list with the mine header, whose cards open their template.
 */
@RunWith(RobolectricTestRunner.class)
public class CountingInputStreamTest {
    private CountingInputStream page;

    @After
    public void tearDown() {
        TimeThrottle.lastThrottledTime = 0L;
        if (page != null) {
            EventBusUtil.unregister(page);
        }
    }

    @Test
    public void theSettingsButtonOpensSettingsAndAFeedCardOpensItsTemplate() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CountingInputStream();
        try {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        } catch (RuntimeException hiddenColour) {
            // the title bar's colour is a hidden string
        }
        View root = page.getView();
        assertNotNull(root);

        root.findViewById(cn.selvorix.R.id.a24).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        RecyclerView list = root.findViewById(cn.selvorix.R.id.amf);
        ImageGalleryAdapter adapter = (ImageGalleryAdapter) list.getAdapter();
        adapter.addAll(Collections.singletonList(new FeedEntry(0, new TemplateItem("301", "Spring", "travel", "", 0, "", ""))));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        assertEquals(ImageGalleryAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        TimeThrottle.lastThrottledTime = 0L;
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(detail.getDataString(), detail.getDataString().contains("template_detail?extra_id=301"));

        // a holder that showed a card's preview, bound again to a card without one, shows no picture
        File picture = new File(activity.getCacheDir(), "preview.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        adapter.addAll(Collections.singletonList(new FeedEntry(0, new TemplateItem("302", "Sea", "travel", "", 0, picture.getPath(), ""))));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        ImageView preview = holder.itemView.findViewById(cn.selvorix.R.id.iv_template_preview);
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException hiddenColour) {
                // the page's view setup, run again
            }
        }
        assertNotNull(preview.getDrawable());
        adapter.onBindViewHolder(holder, 1);
        assertNull(preview.getDrawable());
    }
}
