package app.cutout.core.main.edit.panel.store.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.editor.tabs.PlaybackCallback;
import app.gallery.loader.GalleryLoader;
import app.gallery.ui.picker.select.MediaItem2;
import app.panel.params.EffectParams;
import app.sticker.store.AppContext;
import app.studio.base.core.editor.tab.resource.TabResourceFragment;

/** The local gallery store page: the albums as tabs, an album's pictures in its page, a tapped picture handed to the host. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {
    static String[] paths;

    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    row[c] = MediaStore.Images.Media.DATA.equals(column) ? paths[i]
                            : MediaStore.Images.Media.MIME_TYPE.equals(column) ? "image/jpeg"
                            : MediaStore.Images.Media._ID.equals(column) ? 100 + i
                            : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(column) ? "Camera" : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void forgetTheAlbums() {
        GalleryLoader.getInstance().albums = new ArrayList<>();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theAlbumsBecomeTabsAndATappedPictureGoesToTheHost() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        File one = new File(activity.getCacheDir(), "one.jpg");
        File two = new File(activity.getCacheDir(), "two.jpg");
        assertTrue(one.createNewFile() && two.createNewFile());
        paths = new String[]{one.getPath(), two.getPath()};
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaItem2 album = new MediaItem2();
        album.setBucketId(7);
        album.path = "Camera";
        List<MediaItem2> albums = new ArrayList<>();
        albums.add(album);
        GalleryLoader.getInstance().albums = albums;
        List<String> handed = new ArrayList<>();

        ProgressRequestBody page = new ProgressRequestBody();
        page.setSourceType(14);
        page.setTracker(new PlaybackCallback() {
            public void updateParams(EffectParams params) { }
            public void initViews() { }
            public void applyProgress(EffectParams params, int progress) { }
            @Override
            public void handleResult(AppContext item, int sourceType) { handed.add(sourceType + ":" + item.getFilePath()); }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TabLayout tabs = page.rootView.findViewById(app.common.base.store.edit.R.id.tablayout);
        waitFor(() -> tabs.getTabCount() == 1);
        TextView title = tabs.getTabAt(0).getCustomView().findViewById(app.common.base.store.edit.R.id.tv_tab_item_title);
        assertEquals("Camera", title.getText().toString());
        TabResourceFragment albumPage = (TabResourceFragment) page.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> albumPage.adapter.getItemCount() == 2);

        RecyclerView grid = albumPage.getView().findViewById(app.studio.base.core.editor.R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 400, 400);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, handed.size());
        assertEquals("14:" + two.getPath(), handed.get(0));
        assertEquals(two.getPath(), albumPage.adapter.selectedId);
    }
}
