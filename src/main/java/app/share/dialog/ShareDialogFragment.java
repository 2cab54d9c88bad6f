/*
 * Shows a full-screen, bottom-anchored share sheet whose grid lists the ShareTargets packages, and
 * shares to the tapped one. When imageUrl is non-blank, onCreate starts a background Glide load
 * that fills bitmap, which later serves as the webpage thumbnail. onViewCreated builds the target
 * list, patches its com.tencent.mm entries and binds it to a ShareListAdapter that calls back
 * onAppClick or onMoreClick. Both callbacks refuse to share and show a toast when shareUrl is
 * blank. A tap on the outer container dismisses the sheet, while taps on the inner content are
 * swallowed.
 */
package app.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import app.picker.result.ShareIntentHelper;
import app.camera.util.ShareTargets;
import app.share.adapter.ShareListAdapter;
import sticker.share.PickShareAppInfo;
import app.main.util.ToastUtil;
import app.wxshare.ShareMedia;
import app.wxshare.send.WeChatHelper;

/**
 * All share data is fixed at construction; only bitmap changes afterwards.
 */
public final class ShareDialogFragment extends DialogFragment implements ShareListAdapter.ShareCallback {
    /**
     * Title, description and shareUrl feed the webpage share, and shareText feeds the generic
     * share. Any of them may be null.
     */
    public final String shareDesc;
    public final String shareText;
    public final String shareTitle;

    public final String shareUrl;

    /**
     * Attached to the generic share only if the file exists on disk; otherwise that share is sent
     * as text.
     */
    public final String imagePath;

    public final String imageUrl;

    /**
     * Written by the background load; it stays null until the load finishes or if it fails, and
     * share then falls back to R.mipmap.b.
     */
    public Bitmap bitmap;

    /**
     * Mask 63 sets all six bits (1+2+4+8+16+32), so every field starts null.
     */
    public ShareDialogFragment() {
        this(null, null, null, null, null, null, 63, null);
    }

    public ShareDialogFragment(String shareText, String imagePath, String shareUrl, String shareTitle, String imageUrl, String shareDesc) {
        this.shareText = shareText;
        this.imagePath = imagePath;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.imageUrl = imageUrl;
        this.shareDesc = shareDesc;
    }

    /**
     * Each set mask bit replaces the matching parameter with null. For example, mask 6 (2+4) nulls
     * imagePath and shareUrl and keeps the other four.
     */
    public ShareDialogFragment(String shareText, String imagePath, String shareUrl, String shareTitle, String imageUrl, String shareDesc, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : shareText, (mask & 2) != 0 ? null : imagePath, (mask & 4) != 0 ? null : shareUrl, (mask & 8) != 0 ? null : shareTitle, (mask & 16) != 0 ? null : imageUrl, (mask & 32) != 0 ? null : shareDesc);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // XOR with true negates the test, so the load starts only for a non-null, non-blank
        // imageUrl.
        if (true ^ (this.imageUrl == null || StringsKt.isBlank(this.imageUrl))) {
            // The Glide request blocks, so it runs off the main thread.
            Task.callInBackground(() -> loadBitmap(this));
        }
    }

    /**
     * Returns Unit only to fit the Task callable. A failed load surfaces as the thrown exception
     * and leaves bitmap unset.
     */
    public static final Unit loadBitmap(ShareDialogFragment fragment) throws InterruptedException, ExecutionException {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RequestBuilder<Bitmap> request = Glide.with(fragment).asBitmap().load(fragment.imageUrl);
        // get blocks until Glide delivers the image at its original size, with no downscaling.
        fragment.bitmap = request.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        return Unit.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature is dropped before any content is inflated, because window features
            // must be requested before then.
            dialog.requestWindowFeature(1);
        }
        Dialog windowDialog = getDialog();
        Window window;
        if (windowDialog == null) {
            window = null;
        } else {
            window = windowDialog.getWindow();
        }
        // With no window, no view is returned, so onViewCreated and setupViews never run.
        if (window == null) {
            return null;
        }
        // Zero decor padding plus match-parent width and height make the sheet fill the screen,
        // anchored at the bottom and animated with R.style.t.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.t;
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = 80;
        window.setSoftInputMode(2);
        window.setBackgroundDrawable(new ColorDrawable(0));
        Dialog cancelDialog = getDialog();
        // Outside taps don't cancel; the fl_share_container listener handles dismissal instead.
        if (cancelDialog != null) {
            cancelDialog.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.m_, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Edits the list from ShareTargets in place, then returns a copy. AddFavoriteUI entries of
     * com.tencent.mm are removed, the ShareToTimeLineUI entry gets R.string.ath and
     * R.drawable.am1, and any other entry of that package gets R.string.ate and R.drawable.ak3.
     */
    public final List<PickShareAppInfo> buildShareTargets() {
        List<PickShareAppInfo> it = ShareTargets.getInstance().getPackages();
        ArrayList<PickShareAppInfo> list = new ArrayList<>();
        // A null list skips all patching and yields an empty result.
        if (it != null) {
            boolean isWeChatInShareTargets = false;
            Iterator<PickShareAppInfo> iterator = it.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "it.iterator()");
            while (iterator.hasNext()) {
                PickShareAppInfo shareAppInfo = iterator.next();
                if (Intrinsics.areEqual("com.tencent.mm", shareAppInfo.getPackageName())) {
                    if (Intrinsics.areEqual("com.tencent.mm.ui.tools.AddFavoriteUI", shareAppInfo.getLauncherName())) {
                        // Removing through the iterator lets the loop continue without a
                        // ConcurrentModificationException.
                        iterator.remove();
                    } else if (Intrinsics.areEqual("com.tencent.mm.ui.tools.ShareToTimeLineUI", shareAppInfo.getLauncherName())) {
                        shareAppInfo.setAppName(getString(R.string.ath));
                        shareAppInfo.setIconRes(R.drawable.am1);
                    } else {
                        shareAppInfo.setAppName(getString(R.string.ate));
                        shareAppInfo.setIconRes(R.drawable.ak3);
                    }
                    // The flag is also set for a removed AddFavoriteUI entry, so a list holding
                    // only that entry gets no inserted entries.
                    isWeChatInShareTargets = true;
                }
            }
            // WeChat is always offered, as friends and as moments entry
            if (!isWeChatInShareTargets) {
                // Inserted at positions 0 and 1, so ShareImgUI leads the grid and
                // ShareToTimeLineUI comes second.
                PickShareAppInfo shareWx = new PickShareAppInfo();
                shareWx.setAppName(getString(R.string.ate));
                shareWx.setIconRes(R.drawable.ak3);
                shareWx.setPackageName("com.tencent.mm");
                shareWx.setLauncherName("com.tencent.mm.ui.tools.ShareImgUI");
                it.add(0, shareWx);
                PickShareAppInfo shareMoments = new PickShareAppInfo();
                shareMoments.setAppName(getString(R.string.ath));
                shareMoments.setIconRes(R.drawable.am1);
                shareMoments.setPackageName("com.tencent.mm");
                shareMoments.setLauncherName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
                it.add(1, shareMoments);
            }
        }
        // A null or empty list gives an empty result; otherwise every entry is copied into a list
        // separate from the one edited above.
        boolean isEmpty = true;
        if (it != null && !it.isEmpty()) {
            isEmpty = false;
        }
        if (!isEmpty) {
            list.addAll(it);
        }
        return list;
    }

    public final void setupViews() {
        Context context = getContext();
        List<PickShareAppInfo> buildShareTargets = buildShareTargets();
        // The adapter reports taps back to this fragment through ShareCallback.
        ShareListAdapter adapter = new ShareListAdapter(context, buildShareTargets, this, 1, false);
        adapter.setMaxCount(3);
        View viewById = getView();
        RecyclerView recyclerView = (RecyclerView) (viewById == null ? null : viewById.findViewById(com.filter.camera.lite.R.id.dialog_h5_share_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            // Three spans, laid out vertically.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        }
        View viewById2 = getView();
        // Each lookup tolerates a missing view or id and leaves that part unbound instead of
        // failing.
        FrameLayout container = (FrameLayout) (viewById2 == null ? null : viewById2.findViewById(com.filter.camera.lite.R.id.fl_share_container));
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ShareDialogFragment.onContainerClick(ShareDialogFragment.this, v);
                }
            });
        }
        View viewById3 = getView();
        LinearLayout content = (LinearLayout) (viewById3 == null ? null : viewById3.findViewById(com.filter.camera.lite.R.id.ll_share_content));
        if (content != null) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ShareDialogFragment.onContentClick(v);
                }
            });
        }
    }

    /**
     * Target of the container's click listener; dismiss closes the sheet.
     */
    public static final void onContainerClick(ShareDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    // swallows clicks so they don't reach the dismissing container
    public static final void onContentClick(View view) {
    }

    @Override
    public void onMoreClick() {
        // Without a share URL, nothing is shared and R.string.ajf is shown.
        if (!hasShareUrl()) {
            ToastUtil.show(getActivity(), getString(R.string.ajf));
        } else {
            // A null target takes the generic branch of share.
            share(null);
        }
    }

    /**
     * Shows under the tag transmit. Any exception from show is swallowed, and the dialog then
     * stays unshown.
     */
    public final void showIn(FragmentActivity act) {
        Intrinsics.checkNotNullParameter(act, "act");
        try {
            show(act.getSupportFragmentManager(), "transmit");
        } catch (Exception e) {
        }
    }

    @Override
    public void onAppClick(PickShareAppInfo appInfo) {
        // Without an attached context or a target, the tap is ignored silently.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        // Checks run in order, URL first and then installation, and each failure shows its own
        // toast instead of sharing.
        if (!hasShareUrl()) {
            ToastUtil.show(ctx, getString(R.string.ajf));
        } else if (!isPackageInstalled(ctx, appInfo.getPackageName())) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string = ctx.getString(R.string.ajl);
            Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.shared_app_not_install)");
            // The target's app name is the only format argument passed to R.string.ajl.
            String format = String.format(string, Arrays.copyOf(new Object[]{appInfo.getAppName()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            ToastUtil.show(ctx, format);
        } else {
            share(appInfo);
        }
    }

    /**
     * A non-null target, whatever its package, is shared as a webpage through WeChatHelper. A null
     * target sends shareText, plus imagePath if that file exists, through ShareIntentHelper.
     */
    public final void share(PickShareAppInfo appInfo) {
        if (appInfo != null) {
            Bitmap bmp = this.bitmap;
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.b);
            }
            FragmentActivity activity = getActivity();
            // A detached fragment shares nothing.
            if (activity != null) {
                // createWebpage receives true only for a ShareToTimeLineUI launcher, along with
                // shareUrl, the thumbnail, the title and the description.
                WeChatHelper.Companion.getINSTANCE().share(activity, ShareMedia.createWebpage(Intrinsics.areEqual("com.tencent.mm.ui.tools.ShareToTimeLineUI", appInfo.getLauncherName()), this.shareUrl, bmp, this.shareTitle, this.shareDesc));
                return;
            }
            return;
        }
        ArrayList<String> imgList = new ArrayList<>();
        boolean shareIsText = true;
        // Attaching the image switches shareIsText to false.
        if (this.imagePath != null && new File(this.imagePath).exists()) {
            imgList.add(this.imagePath);
            shareIsText = false;
        }
        ShareIntentHelper.shareToTarget(getActivity(), appInfo, this.shareText, null, imgList, shareIsText);
    }

    /**
     * getPackageInfo throws for a package that isn't installed, and the catch turns that into
     * false. A null or blank name returns false without querying the PackageManager.
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || StringsKt.isBlank(packageName)) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null or whitespace-only shareUrl counts as missing.
     */
    public final boolean hasShareUrl() {
        return !(this.shareUrl == null || StringsKt.isBlank(this.shareUrl));
    }
}
