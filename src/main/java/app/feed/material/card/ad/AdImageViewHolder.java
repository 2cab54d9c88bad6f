package app.feed.material.card.ad;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.paging.BaseListAdapter;

/**
 * A template row of the template feed (TemplateFeedAdapter, layout sg): the template's title. The adapter hands a tap
 * on it to its page; the select and page-change callbacks are kept for the market list (MarketImageListener), whose
 * rows nothing in the tree makes.
 */
public final class AdImageViewHolder extends BaseListAdapter.BaseViewHolder {
    public final Function1<Integer, Unit> onSelect;
    public final Function1<Integer, Unit> onPageChange;

    public AdImageViewHolder(View view, Function1<Integer, Unit> onSelect, Function1<Integer, Unit> onPageChange) {
        super(view);
        this.onSelect = onSelect;
        this.onPageChange = onPageChange;
    }

    public void bind(TemplateItem item) {
        ((TextView) itemView).setText(item.getTitle());
    }
}
