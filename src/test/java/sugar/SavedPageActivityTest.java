package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera.util.EventBus;
import app.content.server.ContentServer;
import app.feed.template.list.FeedPresenter;
import com.bramerel.edit.free.edit.SnapEditActivity;
import cn.minomex.MainActivity;
import selvorix.LaunchState;
import app.link.route.deeplink.activity.DeepLinkRouter;

/** The saved page: the saved picture with its entries, the templates under it, sharing, the original once the watermark is off. */
@RunWith(RobolectricTestRunner.class)
public class SavedPageActivityTest {
    private ContentServer server;
    private File saved;
    private File original;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(5).addTemplate("201", "Spring", "travel", "", "").addTemplate("202", "Party", "party", "", "");
        FeedPresenter.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        // the page acts on a picture only while the storage it was saved to is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the folders of the first test that shared a file; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        saved = picture("saved_with_mark.jpg");
        original = picture("original.jpg");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private SavedPageActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPageActivity.class)
                .putExtra("image_path", saved.getPath())
                .putExtra("no_market_original_bitmap_cache_file_path", original.getPath());
        SavedPageActivity page = Robolectric.buildActivity(SavedPageActivity.class, intent).setup().get();
        await(() -> page.templateAdapter.getItems().size() == 3);
        RecyclerView list = page.findViewById(R.id.rv_complete_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return page;
    }

    private static Uri sharedPicture(SavedPageActivity page) {
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Object stream = send.getExtras().get(Intent.EXTRA_STREAM);
        return stream instanceof Uri ? (Uri) stream : (Uri) ((java.util.List<?>) stream).get(0);
    }

    @Test
    public void showsThePictureAndTheTemplatesAndSharesThePicture() throws Exception {
        SavedPageActivity page = open();
        RecyclerView list = page.findViewById(R.id.rv_complete_content);
        assertEquals(View.GONE, page.findViewById(R.id.iv_error_loading).getVisibility());
        assertEquals("Party", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        page.findViewById(R.id.iv_complete_share).performClick();
        assertTrue(sharedPicture(page).toString().endsWith("saved_with_mark.jpg"));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("202", shadowOf(page).getNextStartedActivity().getData().getQueryParameter("extra_id"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(cn.selvorix.R.id.snapedit_saved_again).performClick();
        assertEquals(SnapEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // home: the main screen, which the route table's home link also opens
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(cn.selvorix.R.id.snapedit_saved_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), DeepLinkRouter.INSTANCE.route(page, new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/home"))).getComponent().getClassName());
    }

    @Test
    public void onceTheWatermarkIsOffTheOriginalIsShared() throws Exception {
        SavedPageActivity page = open();
        // the rewarded video's reward (event 6) takes the watermark off
        EventBus.post(new EventBus.MediaEvent<>(6));
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.iv_complete_share).performClick();
        assertTrue(sharedPicture(page).toString().endsWith("original.jpg"));
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        server.failNext(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPageActivity.class).putExtra("image_path", saved.getPath());
        SavedPageActivity page = Robolectric.buildActivity(SavedPageActivity.class, intent).setup().get();
        await(() -> page.findViewById(R.id.iv_error_loading).getVisibility() == View.VISIBLE);
        assertEquals(0, page.templateAdapter.getItems().size());
    }
}
