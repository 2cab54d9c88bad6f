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
 * A template card of the template feed (TemplateFeedAdapter's default row): its preview, name and collection; a tap
 * hands the template's id to the tag click listener and the card's place to the position click listener.
 */
public final class TemplateFeedItemViewHolder extends BaseListAdapter.BaseViewHolder {
    public final ImageView preview;
    public final TextView title;
    public final TextView tag;
    public final Function1<? super String, Unit> tagClickListener;
    public final Function1<? super Integer, Unit> positionClickListener;

    public TemplateFeedItemViewHolder(View view, Function1<? super String, Unit> tagClickListener,
                                      Function1<? super Integer, Unit> positionClickListener) {
        super(view);
        this.tagClickListener = tagClickListener;
        this.positionClickListener = positionClickListener;
        preview = view.findViewById(R.id.template_feed_preview);
        title = view.findViewById(R.id.template_feed_title);
        tag = view.findViewById(R.id.template_feed_tag);
    }

    public final void bindResource(ResourceInfo resource) {
        title.setText(resource.getName());
        tag.setText(resource.getGroupName());
        ImageLoader.loadInto$default(preview, resource.getPreview(), R.drawable.a46, R.drawable.a46,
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
}
