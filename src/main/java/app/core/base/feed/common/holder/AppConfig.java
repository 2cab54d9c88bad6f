package app.core.base.feed.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.model.material.MaterialBean;
import app.paging.BaseListAdapter;
import app.stats.events.StatEventsKt;
import cn.selvorix.R;

/** A material card of a feed: its preview and title; its place in the list and the page it shows on. */
public final class AppConfig extends BaseListAdapter.BaseViewHolder {
    private final ImageView preview;
    private final TextView title;
    private int page;
    private String pageName;
    private String module;

    private AppConfig(android.view.View view) {
        super(view);
        preview = view.findViewById(R.id.iv_material_preview);
        title = view.findViewById(R.id.tv_material_title);
    }

    public static AppConfig create(Context context) {
        return new AppConfig(LayoutInflater.from(context).inflate(R.layout.item_material_card, null, false));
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
    }

    public void bindMaterial(MaterialBean material) {
        title.setText(material.title);
        String url = material.getPreviewUrl();
        if (url != null && !url.isEmpty()) {
            Glide.with(preview).load(url).into(preview);
        } else {
            preview.setImageDrawable(null);
        }
        itemView.setOnClickListener(v -> StatEventsKt.sendDetailEvent(pageName, "click", "material",
                String.valueOf(material.getId()), module, String.valueOf(page), null, null, null, null, null, 0, null));
    }
}
