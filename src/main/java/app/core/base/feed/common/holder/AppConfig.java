package app.core.base.feed.common.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import app.feed.material.card.MaterialCardView;
import app.model.material.MaterialBean;
import app.paging.BaseListAdapter;
import app.stats.events.StatEventsKt;

/** A material card of a feed (MaterialCardView); its place in the list and the page it shows on. */
public final class AppConfig extends BaseListAdapter.BaseViewHolder {
    private final MaterialCardView card;
    private int page;
    private String pageName;
    private String module;

    private AppConfig(MaterialCardView card) {
        super(card);
        this.card = card;
    }

    public static AppConfig create(Context context) {
        MaterialCardView card = new MaterialCardView(context);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AppConfig(card);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** The page and module the card's clicks are reported under. */
    public void savePref(String pageName, String module) {
        this.pageName = pageName;
        this.module = module;
        card.setFromSource(pageName);
        card.setContainer(module);
    }

    public void bindMaterial(MaterialBean material) {
        card.setPosition(page);
        card.setPositionClickListener(position -> {
            StatEventsKt.sendDetailEvent(pageName, "click", "material", String.valueOf(material.getId()), module,
                    String.valueOf(position), null, null, null, null, null, 0, null);
            return Unit.INSTANCE;
        });
        card.bind(material);
    }
}
