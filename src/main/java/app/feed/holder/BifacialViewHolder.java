package app.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.link.route.deeplink.ImageLoader;
import app.paging.BaseListAdapter;
import cn.selvorix.R;

/**
 * A two-faced template card of the template feed (TemplateFeedAdapter's type 5): the front shows the template's
 * preview, the back its name and collection; flip turns the card to its other face, release turns it back to the
 * front. A tap hands the template's id to the tag click listener and the card's place to the position click listener.
 */
public final class BifacialViewHolder extends BaseListAdapter.BaseViewHolder {
    private static final long FLIP_MILLIS = 300L;

    /** The card that turns over (the list's own item animations stay on the row). */
    public final View card;
    public final ImageView front;
    public final View back;
    public final TextView title;
    public final TextView tag;
    public final Function1<? super String, Unit> tagClickListener;
    public final Function1<? super Integer, Unit> positionClickListener;

    public BifacialViewHolder(View view, Function1<? super String, Unit> tagClickListener,
                              Function1<? super Integer, Unit> positionClickListener) {
        super(view);
        this.tagClickListener = tagClickListener;
        this.positionClickListener = positionClickListener;
        card = view.findViewById(R.id.bifacial_card);
        front = view.findViewById(R.id.bifacial_front);
        back = view.findViewById(R.id.bifacial_back);
        title = view.findViewById(R.id.bifacial_title);
        tag = view.findViewById(R.id.bifacial_tag);
    }

    public final void bindBifacial(ResourceInfo resource) {
        title.setText(resource.getName());
        tag.setText(resource.getGroupName());
        ImageLoader.loadInto$default(front, resource.getPreview(), R.drawable.a46, R.drawable.a46,
                DiskCacheStrategy.DATA, false, false, 96, null);
        itemView.setOnClickListener(v -> {
            if (tagClickListener != null) {
                tagClickListener.invoke(resource.getId());
            }
            if (positionClickListener != null) {
                positionClickListener.invoke(getAdapterPosition());
            }
        });
    }

    /** Whether the back of the card shows. */
    public final boolean isFlipped() {
        return back.getVisibility() == View.VISIBLE;
    }

    /** Turns the card over: half a turn out, the other face in, half a turn back. */
    public final void flip() {
        boolean toBack = !isFlipped();
        card.animate().cancel();
        card.animate().rotationY(90f).setDuration(FLIP_MILLIS / 2).withEndAction(() -> {
            showFace(toBack);
            card.setRotationY(-90f);
            card.animate().rotationY(0f).setDuration(FLIP_MILLIS / 2).start();
        }).start();
    }

    public final void release() {
        card.animate().cancel();
        card.setRotationY(0f);
        showFace(false);
    }

    private void showFace(boolean showBack) {
        front.setVisibility(showBack ? View.GONE : View.VISIBLE);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }
}
