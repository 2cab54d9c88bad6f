package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.about.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellBindingsTest {

    @Test
    public void shellScreensBindTheirViewsByTheFixedIds() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        CameraMainBinding main = CameraMainBinding.inflate(inflater);
        assertEquals(ViewIds.container, main.container.getId());
        assertNotNull(main.btn3);
        CameraPhotoBinding photo = CameraPhotoBinding.inflate(inflater);
        assertEquals(ViewIds.sticker, photo.sticker.getId());
        assertNotNull(photo.banner);
        assertEquals(ViewIds.three_party_btn, CameraSettingBinding.inflate(inflater).threePartyBtn.getId());
        MyWorksBinding works = MyWorksBinding.inflate(inflater);
        assertEquals(ViewIds.fragment_works_empty_make_tv, works.noWorkLayout.makeTv.getId());
        assertNotNull(AboutUsBinding.inflate(inflater).toolbar);
    }

    @Test
    public void bindNamesTheMissingView() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        try {
            CameraMainBinding.bind(new LinearLayout(host));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/bottom_layout"));
        }
    }
}
