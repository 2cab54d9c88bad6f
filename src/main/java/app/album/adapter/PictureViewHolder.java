/*
 * Binds one picture cell of the album picker grid and handles its taps. bind loads the image,
 * shows the pick number from the picked-id list, shows the check control only in multi pick, and
 * covers the cell when it is picked or when the shared picker session is at its maximum. A tap on
 * the check goes through toggleSelection, which updates the Picture, reports to the CameraListener
 * and refreshes the adapter. A tap on the cell goes to the listener's onItemsChanged. Both taps
 * are dropped whenever TimeThrottle does not let them pass, so taps that come too close together
 * are ignored.
 */
package app.album.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.paging.BaseListAdapter;
import app.link.route.deeplink.ImageLoader;
import app.camera.util.TimeThrottle;
import app.gallery.album.picker.R;
import app.album.ui.picker.adapter.AlbumController;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.SelectConfig;
import app.gallery.ui.picker.select.Picture;
import app.album.decor.AlbumToast;

public final class PictureViewHolder extends BaseListAdapter.BaseViewHolder {
    /**
     * Receives pick, unpick and item-click events; it may be null, and every call site checks it
     * before use.
     */
    public final CameraListener listener;
    public final ImageView imageView;
    public final FrameLayout coverView;
    public final TextView checkValue;
    public final View checkView;

    /**
     * Views are looked up once here; any view the layout lacks stays null, which is why bind and
     * setCheckNumber test them before use.
     */
    public PictureViewHolder(View v, CameraListener listener) {
        super(v);
        this.listener = listener;
        imageView = v.findViewById(R.id.img_item_icon);
        coverView = (FrameLayout) v.findViewById(R.id.fl_cover_view);
        checkView = v.findViewById(R.id.check_view);
        checkValue = (TextView) v.findViewById(R.id.tv_check_value);
    }

    /**
     * Click handler for the check control: it toggles the pick only when
     * TimeThrottle.passesThrottle(500L) returns true, so a quick second tap does nothing.
     */
    public static final void onCheckClick(PictureViewHolder holder,
                                          Picture picture, List sIds,
                                          int position, PictureGridAdapter adapter, View it) {
        if (TimeThrottle.passesThrottle(500L)) {
            holder.toggleSelection(picture, sIds, position, adapter);
        }
    }

    /**
     * Click handler for the whole cell: after the throttle check it hands the listener a fresh
     * empty list and this cell's position.
     */
    public static final void onItemClick(PictureViewHolder holder, int position,
                                         View it) {
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }

        CameraListener listener = holder.listener;
        if (listener != null) {
            listener.onItemsChanged(new ArrayList<>(), position);
        }
    }

    /**
     * Takes the zero-based index of the picture in the picked list and shows it one-based on a red
     * circle; -1, or any index above 9, shows the empty unselected badge. Example: index 2 shows
     * "3", while index 10 shows no number.
     */
    public final void setCheckNumber(int position) {
        if (checkValue == null) {
            return;
        }
        if (position >= 0 && position <= 9) {
            // 选中
            checkValue.setBackgroundResource(R.drawable.bg_circle_red);
            checkValue.setText(String.valueOf(position + 1));
        } else {
            // 未选中
            checkValue.setBackgroundResource(R.drawable.ic_album_select_state_normal);
            checkValue.setText("");
        }
    }

    /**
     * Picked ids are matched by getPictureId; the list is only read here, and adding or removing
     * the id is left to code outside this method.
     */
    public final void toggleSelection(final Picture picture, List<Long> list, int position, PictureGridAdapter adapter) {
        CameraListener callback = listener;
        // Read before anything changes: it decides whether a new pick is refused.
        boolean enabled = isMaxReached();
        if (list.contains(picture.getPictureId())) {
            picture.setSelected(false);
            CameraListener callback_ = this.listener;
            if (callback_ != null) {
                callback_.onItemDeleted(picture, position);
            }
            // A full refresh is needed because removing one id renumbers every later pick and can
            // lift the cover from all other cells; with picks [a, b, c], dropping b turns c's
            // badge from 3 to 2.
            adapter.notifyDataSetChanged();
        } else if (enabled) {
            showMaxSelectTip();
        } else {
            CameraListener callback_ = this.listener;
            if (callback_ != null) {
                callback_.onItemSelected(picture, position);
            }
            picture.setSelected(true);
            CameraListener currentListener = this.listener;
            // Checked again after the pick: if this pick reached the maximum, every unpicked cell
            // must gain its cover, so all rows rebind; otherwise only this cell's badge changes.
            if (isMaxReached()) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Runs on every bind; the click lambdas capture this call's picture, list and position, so a
     * later bind replaces them.
     */
    public final void bind(final Picture picture, final List<Long> sIds, final int position,
                           final PictureGridAdapter adapter) {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            ImageLoader.loadInto$default(imageView,
                    picture.path, 0, 0,
                    null, false, false, 62, null);
        }

        if (checkView != null) {
            PictureSelector session = AlbumController.Companion.getSelector();
            SelectConfig selector = session == null ? null : session.getConfig();
            // Visible only when a session config exists and its isSingleMode() is false; with no
            // session, or in single mode, the check is GONE.
            checkView.setVisibility((Objects.equals(selector == null ? null :
                    Boolean.valueOf(selector.isSingleMode()), Boolean.FALSE) ? View.VISIBLE : View.GONE));
            checkView.setOnClickListener(v -> {
                onCheckClick(PictureViewHolder.this, picture, sIds, position, adapter, v);
            });
        }

        // indexOf gives the pick order, and -1 means not picked.
        int selectedPosition = sIds.contains(picture.getPictureId()) ?
                sIds.indexOf(picture.getPictureId()) : -1;
        setCheckNumber(selectedPosition);
        CameraListener callback = this.listener;
        boolean enabled = isMaxReached();
        FrameLayout coverView = this.coverView;
        if (coverView != null) {

            // Picked cells get the cover in selected state; at the maximum, unpicked cells get it
            // unselected, marking them as not pickable.
            if (sIds.contains(picture.getPictureId()) || enabled) {
                coverView.setSelected(selectedPosition > -1);
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.GONE);
            }
        }

        this.itemView.setOnClickListener(it -> {
            onItemClick(PictureViewHolder.this, position, it);
        });
    }

    /** The picker session's multi pick is at its maximum: the other photos are covered and take no pick. */
    public static boolean isMaxReached() {
        PictureSelector session = AlbumController.Companion.getSelector();
        // False when no session exists, so without a session no pick is ever refused.
        return session != null && session.isMaxReached();
    }

    /** The tip a pick past the maximum gets, as the picker page shows it. */
    public final void showMaxSelectTip() {
        PictureSelector session = AlbumController.Companion.getSelector();
        // Falls back to 0 when no session exists; the number fills the format argument of the tip
        // string.
        int max = session == null ? 0 : session.getMaxSelectCount();
        android.content.Context context = itemView.getContext();
        AlbumToast.makeText(context, context.getString(R.string.tips_album_select_maximun, max), android.widget.Toast.LENGTH_SHORT, 0).show();
    }
}
