package app.card.ui.core.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.base.common.model.feed.template.item.ChapterItem;
import app.paging.PagingAdapter;
import cn.selvorix.R;

/** The tag feed's cards: one template each (picture and title); a tap hands on the template's id. */
public final class Album extends PagingAdapter<ChapterItem> {
    private Function1<? super String, Unit> tagClickListener;
    private int tabIndex = -1;

    public void setOnTagClickListener(Function1<? super String, Unit> listener) {
        this.tagClickListener = listener;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.content_template_card, parent, false));
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder holder, int position) {
        ChapterItem item = getData(position);
        if (item == null) {
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_template_title)).setText(item.getTitle());
        ImageView preview = holder.itemView.findViewById(R.id.iv_template_preview);
        if (item.getUrl() != null && !item.getUrl().isEmpty()) {
            Glide.with(preview).load(item.getUrl()).into(preview);
        }
        holder.itemView.setOnClickListener((View v) -> {
            if (tagClickListener != null) {
                tagClickListener.invoke(item.getId());
            }
        });
    }
}
