package com.bramerel.edit.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.gallery.album.media.PreviewItemFragment;
import app.gallery.ui.picker.select.Picture;
import app3.gallery.core.album.selector.PreviewOptions;

/** Full-screen preview: opened on the asked photo, paged, and its title bar toggled by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<Picture> photos(FragmentActivity host, int count) throws Exception {
        List<Picture> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = folder.newFile("p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Picture picture = new Picture(host);
            picture.setPath(file.getPath());
            list.add(picture);
        }
        return list;
    }

    @Test
    public void opensOnTheAskedPhotoAndPages() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumPreviewActivity.start(new PreviewOptions.Builder()
                .setContext(host).setList(photos(host, 3)).setPosition(1).setPageSource("media_select_page").build());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), intent.getComponent().getClassName());

        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals("2/3", preview.titleView.getText().toString());
        assertEquals(preview.adapter.getPicture(1).path, ((Picture) currentPage(preview).getArguments()
                .getSerializable("args_item")).path);

        preview.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", preview.titleView.getText().toString());

        ((PreviewItemFragment) currentPage(preview)).listener.onClick();
        assertEquals(View.GONE, preview.titleBar.getVisibility());
        ((PreviewItemFragment) currentPage(preview)).listener.onClick();
        assertEquals(View.VISIBLE, preview.titleBar.getVisibility());
    }

    @Test
    public void nothingToShowOpensNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumPreviewActivity.start(new PreviewOptions.Builder().setContext(host).setPosition(0).build());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static Fragment currentPage(AlbumPreviewActivity preview) {
        return (Fragment) preview.adapter.instantiateItem(preview.viewPager, preview.viewPager.getCurrentItem());
    }
}
