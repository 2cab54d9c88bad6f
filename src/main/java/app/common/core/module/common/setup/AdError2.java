/*
 * Registers one face callback object on AlbumController.instance, and each of its methods hands
 * the request to a helper. Bitmap checks go to GalleryLoader and puzzle launches to ShareLauncher.
 * Face photo picking goes to PhotoPickerActivity, saving to FaceValueConfig and random names to
 * the lists held by SingleCostume. The guide UI goes to GuideViewHelper and GuideDialog2. The
 * callback keeps no state of its own, so every answer comes from these helpers at the moment of
 * the call.
 */
package app.common.core.module.common.setup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import cn.selvorix.R;

import java.util.List;

import sugar.PhotoPickerActivity;

import app.album.ui.picker.adapter.AlbumController;
import app.common.core.module.face.FunctionGuideDialog;
import app.common.core.module.face.GuideDialog2;
import app.common.core.module.face.TimestampedFile;
import app.cache7.GalleryLoader;
import app.common.core.module.photo.util.FaceValueConfig;
import app.feed.ShareLauncher;
import app.data.core.ui.SingleCostume;
import app.gallery.core.picker.listener.CollageCallback;
import app.gallery.core.picker.listener.CollageListener;
import app.ui.model.DownloadRecord;
import app.gallery.core.picker.ui.GuideViewHelper;
import app.gallery.core.setup.ui.PickerConfig;

/**
 * AdError2 - 向 AlbumController 注册换脸相关回调：
 * 图片校验、拼图入口、选图页面、图片保存与随机名称等。
 */
public final class AdError2 {
    public static final AdError2 instance = new AdError2();

    public final void register() {
        AlbumController.instance.setFaceCallback(new TimestampedFile() {
            @Override
            public boolean isValidBitmap(Bitmap bmp) {
                return GalleryLoader.isValidBitmap(bmp);
            }

            @Override
            public void startPuzzle(Context context, String tag, String resPath,
                    DownloadRecord bitmapCallback, String mode) {
                // The mode string picks the age flag: "photo_age" gives 1, and any other value
                // gives 0. A null mode also gives 0, because equals is called on the literal and
                // not on the argument.
                int ageMode = "photo_age".equals(mode) ? 1 : 0;
                // With a null context nothing is launched, so the caller gets no puzzle screen and
                // bitmapCallback is never passed on.
                if (context != null) {
                    ShareLauncher.startPuzzle$default(
                            context, tag, resPath,
                            bitmapCallback, null, 1, 1, ageMode, 16, null
                    );
                }
            }

            @Override
            public void startFaceActivity(Activity cxt, int requestCode, boolean isCustom) {
                PhotoPickerActivity.Launcher launcher = PhotoPickerActivity.launcher;
                PickerConfig.Builder params = new PickerConfig.Builder();
                // The requestCode argument is used as the picker count, not as an activity request
                // code.
                params.setCount(requestCode);
                params.setShowCamera(true);
                params.setCropEnabled(true);
                params.setSingleSelect(true);
                params.setFlags(isCustom, 3, 4);
                params.setTag("magic_face");
                params.setListener(new CollageListener());
                params.setCallback(new CollageCallback());
                params.setMode(1);
                params.setEnabled(true);
                launcher.start(cxt, params.build());
            }

            @Override
            public String saveFaceBitmap(Context context, Bitmap bitmap, boolean hasFace) {
                return FaceValueConfig.saveBitmapFor(context, bitmap, hasFace);
            }

            @Override
            public String randomFaceName(boolean isFullBody) {
                if (isFullBody) {
                    List<String> data = SingleCostume.holder.get().getPrimaryNames();
                    // Picks an index with equal chances: Math.random() lies in [0,1), so with 5
                    // names the product lies in [0,5) and truncation gives 0 to 4. An empty list
                    // gives index 0, and get then throws IndexOutOfBoundsException.
                    return data.get((int) (Math.random() * (double) data.size()));
                } else {
                    List<String> data = SingleCostume.holder.get().getSecondaryNames();
                    return data.get((int) (Math.random() * (double) data.size()));
                }
            }

            @Override
            public void initView(Context context, TextView tv) {
                // Any exception from showing the guide is swallowed. A failure leaves the TextView
                // as it was and never reaches the caller.
                try {
                    GuideViewHelper.show(context, tv);
                } catch (Exception ignore) {
                }
            }

            @Override
            public FunctionGuideDialog createDialog(String type) {
                // The type argument is ignored, and every call returns a new GuideDialog2.
                return new GuideDialog2();
            }

            @Override
            public int getLayoutRes() {
                return R.raw.f;
            }

            @Override
            public int getLayoutResAlt() {
                return R.raw.i;
            }
        });
    }
}
