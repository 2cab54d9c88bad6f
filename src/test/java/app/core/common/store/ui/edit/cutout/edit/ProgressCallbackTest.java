package app.core.common.store.ui.edit.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.content.server.ContentServer;
import app.dialog.BaseBottomDialog;
import app.download.task.DownloadServiceBinding;
import app.net.BaseRequestBody;
import app.sticker.store.AppContext;
import app.studio.base.core.editor.tab.resource.TabResourceFragment;

/** The cutout store page (source 13, the sticker store): its categories as tabs, a page's stickers, the pay dialog, a tapped sticker downloaded and applied. */
@RunWith(RobolectricTestRunner.class)
public class ProgressCallbackTest {
    @After
    public void stopTheServer() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theStickersListTheUnpaidUserIsOfferedTheUnlockAndATappedStickerIsDownloadedAndApplied() throws Exception {
        Bitmap square = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentServer server = new ContentServer(10);
        try {
            server.addFile("star.png", png.toByteArray());
            for (int i = 0; i < 2; i++) {
                server.addTemplate(String.valueOf(21 + i), "Star", "4", server.url() + "/files/star.png", server.url() + "/files/star.png");
            }
            System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
            DownloadServiceBinding.bind(RuntimeEnvironment.getApplication());
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            List<String> applied = new ArrayList<>();

            ProgressCallback page = new ProgressCallback();
            page.setSourceType(13);
            page.setCallback(new ActivityOwner() {
                public void onPageDone() { }
                public void onAssetApplied(AppContext data, int sourceType) { applied.add(sourceType + ":" + data.getId() + ":" + data.getFilePath()); }
                public void onStickerResult(AppContext data) { }
            });
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

            TabLayout tabs = page.rootView.findViewById(app.common.base.store.edit.R.id.tablayout);
            waitFor(() -> tabs.getTabCount() == 1);
            TabResourceFragment stickers = (TabResourceFragment) page.getChildFragmentManager().getFragments().get(0);
            waitFor(() -> stickers.adapter.getItemCount() == 2);
            // the unpaid user is offered the resource unlock dialog
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("edit_store_pay") != null);
            BaseBottomDialog pay = (BaseBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("edit_store_pay");
            assertNotNull(pay.getView().findViewById(app.shared.common.resource.R.id.ll_vip_unlock));
            pay.getView().findViewById(app.shared.common.resource.R.id.img_close_btn).performClick();

            RecyclerView grid = stickers.getView().findViewById(app.studio.base.core.editor.R.id.recyclerView);
            grid.measure(0, 0);
            grid.layout(0, 0, 400, 400);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            waitFor(() -> applied.size() == 1);
            String[] got = applied.get(0).split(":", 3);
            assertEquals("13", got[0]);
            assertEquals("22", got[1]);
            assertTrue(new File(got[2]).exists());
        } finally {
            server.close();
        }
    }

    @Test
    public void withNoNetworkTheStoreSaysSoAndItsReloadAsksAgain() throws Exception {
        ContentServer server = new ContentServer(10);
        try {
            server.addTemplate("21", "Star", "4", server.url() + "/files/star.png", server.url() + "/files/star.png");
            ContentServer down = new ContentServer(10);
            down.close();
            System.setProperty(BaseRequestBody.SERVER_PROPERTY, down.url());
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            ProgressCallback page = new ProgressCallback();
            page.setSourceType(13);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

            sugar.ExceptionLayout state = page.rootView.findViewById(app.common.base.store.edit.R.id.exception_layout);
            waitFor(() -> state.getCurrentState() == sugar.ExceptionLayout.State.NO_NET);
            System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
            state.reloadListener.onReload();
            TabLayout tabs = page.rootView.findViewById(app.common.base.store.edit.R.id.tablayout);
            waitFor(() -> tabs.getTabCount() == 1);
            assertEquals(sugar.ExceptionLayout.State.DATA, state.getCurrentState());
        } finally {
            server.close();
        }
    }
}
