package app.album.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.picker.select.Picture;
import kotlin.Unit;

/** The strip of picked photos under the album grid: order, removal and its two buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectedAlbumAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Picture picture(String path) {
        Picture picture = new Picture(context);
        picture.setPath(path);
        return picture;
    }

    private List<String> paths(SelectedAlbumAdapter adapter) {
        List<String> paths = new ArrayList<>();
        for (Picture p : adapter.getPictures()) {
            paths.add(p.path);
        }
        return paths;
    }

    @Test
    public void removeTakesOutTheLastPictureWithThatPath() {
        SelectedAlbumAdapter adapter = new SelectedAlbumAdapter();
        adapter.addItem(picture("/a.jpg"));
        adapter.addItem(picture("/b.jpg"));
        adapter.addItem(picture("/a.jpg"));
        adapter.addItem(picture("/c.jpg"));

        adapter.removeItem(picture("/a.jpg"));
        assertEquals(List.of("/a.jpg", "/b.jpg", "/c.jpg"), paths(adapter));

        adapter.removeItem(picture("/zzz.jpg"));
        assertEquals(List.of("/a.jpg", "/b.jpg", "/c.jpg"), paths(adapter));
    }

    @Test
    public void moveReordersBothWaysAndReportsTheSwappedPair() {
        SelectedAlbumAdapter adapter = new SelectedAlbumAdapter();
        for (String p : new String[]{"/1", "/2", "/3", "/4"}) {
            adapter.addItem(picture(p));
        }
        List<String> moved = new ArrayList<>();
        adapter.setOnItemMovedListener((from, to) -> {
            moved.add(from.path + ">" + to.path);
            return Unit.INSTANCE;
        });

        adapter.moveItem(0, 2);
        assertEquals(List.of("/2", "/3", "/1", "/4"), paths(adapter));
        adapter.moveItem(3, 1);
        assertEquals(List.of("/2", "/4", "/3", "/1"), paths(adapter));
        assertEquals(List.of("/2>/1", "/1>/4"), moved);
    }

    @Test
    public void coverOpensThePreviewAndDeleteHandsOnThePicture() {
        SelectedAlbumAdapter adapter = new SelectedAlbumAdapter();
        Picture first = picture("/x.jpg");
        adapter.addItem(first);
        adapter.addItem(picture("/y.jpg"));
        List<Object> calls = new ArrayList<>();
        adapter.setOnDeleteListener((list, position) -> {
            calls.add("preview " + position + " of " + list.size());
            return Unit.INSTANCE;
        });
        adapter.setOnItemClickListener(p -> {
            calls.add(p);
            return Unit.INSTANCE;
        });

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        SelectedMediaHolder media = (SelectedMediaHolder) holder;
        assertEquals("1", media.getIndicatorView().getText().toString());

        media.getCoverView().performClick();
        media.getDeleteView().performClick();
        assertEquals("preview 0 of 2", calls.get(0));
        assertSame(first, calls.get(1));
    }
}
