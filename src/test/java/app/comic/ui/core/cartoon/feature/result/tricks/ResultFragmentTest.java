package app.comic.ui.core.cartoon.feature.result.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import adnetwork.PlaceholderAdNetwork;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.comic.ui.core.cartoon.feature.result.presenter.DefaultBuilder;
import app.trick.model.TrickItem;
import facecloud.FaceServerRule;
import selvorix.AdSdk;
import cn.selvorix.R;

/** The tricks result page: its free offer's video watched, the photo goes to the face server with the page's trick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultFragmentTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    private static ResultFragment open(FragmentActivity activity) throws Exception {
        File photo = FaceServerRule.save(FaceServerRule.facePhoto(), "picked.jpg");
        ResultFragment page = new ResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_type", "magic_gender");
        arguments.putString("image_path", photo.getPath());
        ArrayList<TrickItem> items = new ArrayList<>();
        items.add(new TrickItem("1", "", "", "magic_gender", "", "", null, ""));
        arguments.putParcelableArrayList("extra_data", items);
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static boolean agreed() {
        return CommonSharedPrefs.getBoolean("sp_play_game_name", RuntimeEnvironment.getApplication(), "key_user_privacy", false);
    }

    private static void tapInPrivacyDialog(FragmentActivity activity, int id) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UploadPrivacyDialog");
        dialog.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePrivacyDialogsCancelLeavesAndItsContinueAgrees() throws Exception {
        CommonSharedPrefs.putBoolean("sp_play_game_name", RuntimeEnvironment.getApplication(), "key_user_privacy", false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment page = open(activity);
        tapInPrivacyDialog(activity, R.id.tv_cancel);
        assertFalse(agreed());
        assertTrue(activity.isFinishing());

        page.showPrivacyDialog();
        tapInPrivacyDialog(activity, R.id.tv_continue);
        assertTrue(agreed());
    }

    @Test
    public void theFreeOfferMakesTheTrickFromThePhoto() throws Exception {
        CommonSharedPrefs.putBoolean("sp_play_game_name", RuntimeEnvironment.getApplication(), "key_user_privacy", true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment page = open(activity);

        AdSdk.INSTANCE.init(activity, Collections.singletonList(0));
        page.resultView.findViewById(R.id.tvFreeView).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS)); // the video played to its end
        DefaultBuilder presenter = (DefaultBuilder) page.presenter;
        for (int i = 0; i < 200 && (presenter.tricks == null || presenter.tricks.getResult() == null); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        assertNotNull(presenter.tricks.getResult());
        assertEquals(View.GONE, page.getView().findViewById(R.id.fl_loading_container).getVisibility());
        assertTrue(page.getView().findViewById(R.id.fl_top_container).isShown());
    }
}
