package app.feed.template.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ads.callback3.AdIdResolver;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.paging.PagingAdapter;
import cn.selvorix.R;

/** The home feed's cards: one template each (preview and title); a tap hands on the template's id. */
public final class FeedAdapter extends PagingAdapter<FeedEntry> {
    public final AdIdResolver adIdResolver;
    private Function1<? super String, Unit> itemClickListener;
    // the range of cards last seen whole, -1 while the list scrolls
    private int exposedStart = -1;
    private int exposedEnd = -1;

    public FeedAdapter(AdIdResolver adIdResolver) {
        this.adIdResolver = adIdResolver;
    }

    public void setOnItemClickListener(Function1<? super String, Unit> listener) {
        this.itemClickListener = listener;
    }

    public void reportExposure(int start, int end) {
        exposedStart = start;
        exposedEnd = end;
    }


    public void release() {
        exposedStart = -1;
        exposedEnd = -1;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.content_template_card, parent, false));
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder holder, int position) {
        FeedEntry entry = getData(position);
        Object payload = entry == null ? null : entry.getPayload();
        if (!(payload instanceof TemplateItem)) {
            return;
        }
        TemplateItem item = (TemplateItem) payload;
        ((TextView) holder.itemView.findViewById(R.id.tv_template_title)).setText(item.getTitle());
        ImageView preview = holder.itemView.findViewById(R.id.iv_template_preview);
        if (!item.getPreviewUrl().isEmpty()) {
            Glide.with(preview).load(item.getPreviewUrl()).into(preview);
        }
        holder.itemView.setOnClickListener((View v) -> {
            if (itemClickListener != null) {
                itemClickListener.invoke(item.getId());
            }
        });
    }
}
