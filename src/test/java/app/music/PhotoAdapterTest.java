package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.paging.BaseListAdapter;
import cn.selvorix.R;
import sugar.CircularProgressView;

/** The music album's template list: a tap picks a template, the picked one shows its frame and a second tap on it is ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoAdapterTest {

    private static MusicRecord record(String id) {
        MusicRecord record = new MusicRecord();
        record.id = id;
        record.title = "t" + id;
        return record;
    }

    @Test
    public void tapPicksATemplateOnceAndTheSelectedOneShowsItsFrame() {
        List<MusicRecord> records = new ArrayList<>();
        records.add(record("a"));
        records.add(record("b"));
        PhotoAdapter adapter = new PhotoAdapter();
        PhotoAdapter.updateHighlightPosition(-1);
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> {
            taps.add(position);
            return kotlin.Unit.INSTANCE;
        });
        adapter.setData(records);
        adapter.setSelectedData(records.get(1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        parent.addView(list);

        BaseListAdapter.BaseViewHolder first = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(first, 0);
        BaseListAdapter.BaseViewHolder second = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(second, 1);

        assertFalse(first.itemView.findViewById(R.id.aod).isSelected());
        assertTrue(second.itemView.findViewById(R.id.aod).isSelected());
        first.itemView.performClick();
        second.itemView.performClick();
        assertEquals(List.of(0), taps);
    }

    @Test
    public void theDownloadingTemplateShowsItsProgressOnEveryBindAndAReusedRowDropsTheRing() {
        List<MusicRecord> records = new ArrayList<>();
        records.add(record("a"));
        records.add(record("b"));
        PhotoAdapter adapter = new PhotoAdapter();
        adapter.setData(records);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        adapter.setPlaying(records.get(0), 40);

        BaseListAdapter.BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        CircularProgressView ring = row.itemView.findViewById(R.id.an3);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(40, ring.targetProgress);
        // bound again, as on a scroll: still downloading
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, ring.getVisibility());
        // the row reused for a template that is not downloading
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, ring.getVisibility());
    }
}
