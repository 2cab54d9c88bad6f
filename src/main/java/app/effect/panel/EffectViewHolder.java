/*
 * Binds one StickerResource into a list row. It loads the preview, or a fixed drawable for the
 * item named "Original", then shows the name, the purchase badge and the unlock layout, marks
 * selection, and overlays download progress. Views are looked up once in the constructor, and bind
 * resets every visibility because a holder is reused for different items. The adapter passes a
 * selected value, and bind compares it with the hash of each item's id.
 */
package app.effect.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selvorix.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.feature.menu.drawer.dao.lock.ResourceLockHelper;
import app.paging.BaseListAdapter;
import app.link.route.deeplink.ImageLoader;
import app.util.privilege.PrivilegeChecker;

import kotlin.jvm.internal.Intrinsics;

 public final class EffectViewHolder extends BaseListAdapter.BaseViewHolder {
    public ImageView iconView;
    public ImageView selectIcon;
    public ImageView needBuyTip;
    public TextView nameText;
    public LinearLayout unlockLayout;
    public View obscurationView;
    public SeekBar downloadProgress;

    public EffectViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.a05);
        selectIcon = itemView.findViewById(R.id.a03);
        needBuyTip = itemView.findViewById(R.id.a0y);
        unlockLayout = itemView.findViewById(R.id.a8g);
        obscurationView = itemView.findViewById(R.id.acb);
        downloadProgress = itemView.findViewById(R.id.an3);
        nameText = itemView.findViewById(R.id.b0c);
    }

    public final void bind(StickerResource effect, int selectedId) {
        // A null item leaves the row showing whatever it was last bound to.
        if (effect == null) {
            return;
        }

        if (Intrinsics.areEqual(effect.getName(), "Original")) {
            iconView.setTag(null);
            iconView.setImageResource(R.drawable.og);
        } else {
            ImageLoader.loadInto$default(iconView, effect.getPreviewUrl(),
                    R.drawable.a46, R.drawable.a46, DiskCacheStrategy.ALL, false, false, 96, null);
        }

        nameText.setText(effect.getName());
        // The badge is hidden first so a recycled row never keeps it from an earlier item. Only
        // unpaid items turn it back on, with the drawable chosen by PrivilegeChecker.hasFeature().
        needBuyTip.setVisibility(View.GONE);

        if (!effect.isPayed()) {
            needBuyTip.setVisibility(View.VISIBLE);
            needBuyTip.setImageResource(
                    PrivilegeChecker.INSTANCE.hasFeature() ?
                            R.drawable.al4 : R.drawable.aky);
        }

        // The unlock layout shows only for an unpaid item whose id ResourceLockHelper.isLocked
        // reports as false. A paid item or a locked one hides it.
        if (!effect.isPayed() && !ResourceLockHelper.isLocked(effect.getId())) {
            unlockLayout.setVisibility(View.VISIBLE);
        } else {
            unlockLayout.setVisibility(View.GONE);
        }

        // the selected item is tracked by the hash of its key
        boolean isSelected = effect.getId().hashCode() == selectedId;

        // For "Original", selection is drawn on the icon and the name is always hidden. For other
        // items the select icon carries the selection, and the name hides only while that item is
        // selected.
        if (Intrinsics.areEqual(effect.getName(), "Original")) {
            selectIcon.setSelected(false);
            iconView.setSelected(isSelected);
            nameText.setVisibility(View.GONE);
        } else {
            selectIcon.setSelected(isSelected);
            iconView.setSelected(false);
            nameText.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        }

        obscurationView.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);

        // A progress of -1 means no download is shown. Any other value, say 40, shows the overlay
        // and a bar at 40, and clears the select icon even for the selected item.
        if (effect.getProgress() != -1) {
            selectIcon.setSelected(false);
            obscurationView.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(effect.getProgress());
        }
    }
}
