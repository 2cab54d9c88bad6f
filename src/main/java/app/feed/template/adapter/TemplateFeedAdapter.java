package app.feed.template.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import cn.selvorix.R;

import app.core.module.feature.complete.adapter.ApiException;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.paging.PagingAdapter;

/**
 * The saved page's list, the version sugar.SavedPageActivity calls (TemplateFeedAdapter.kt is
 * another version, on another PagingAdapter, and stays out): a header row with the saved picture
 * and the page's entries, then the templates to make the next picture from, page by page.
 */
public final class TemplateFeedAdapter extends PagingAdapter<FeedEntry> {
    public static final int TYPE_HEADER = 1795;

    public ApiException listener;
    /** The original picture once the watermark is off: shown and shared in place of the saved one. */
    public String cachePath = "";
    /** Whether the saved picture is its own original (nothing to take off). */
    public boolean loading;

    public TemplateFeedAdapter() {
        setEnabled(true);
    }

    public void setListener(ApiException listener) {
        this.listener = listener;
    }

    /** Called when the list's end comes into view: the next page. */
    public void setOnRefresh(Function0<Unit> onRefresh) {
        setOnLoadMoreListener(onRefresh);
    }

    /** Called when a failed page is tapped again. */
    public void setOnReload(Function0<Unit> onReload) {
        setOnRetryListener(onReload);
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath == null ? "" : cachePath;
        if (!items.isEmpty() && items.get(0).type == TYPE_HEADER) {
            notifyItemChanged(0);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Whether the original picture (without the watermark) was taken in place of the saved one. */
    public boolean hasSelection() {
        return !loading && !cachePath.isEmpty();
    }

    public void addItems(List<FeedEntry> list, boolean isFirstPage) {
        addData(list, !isFirstPage);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        FeedEntry entry = viewType == 1 ? getData(position) : null;
        return entry != null && entry.type == TYPE_HEADER ? TYPE_HEADER : viewType;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.snapedit_saved_header, parent, false));
        }
        TextView row = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(row);
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder holder, int position) {
        FeedEntry entry = getData(position);
        if (entry == null) {
            return;
        }
        if (entry.type == TYPE_HEADER) {
            bindHeader(holder.itemView, hasSelection() ? cachePath : String.valueOf(entry.data));
        } else if (entry.data instanceof TemplateItem) {
            final TemplateItem item = (TemplateItem) entry.data;
            ((TextView) holder.itemView).setText(item.getTitle());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onTemplateClick(item.getId());
            });
        }
    }

    private void bindHeader(View header, final String path) {
        ImageView image = header.findViewById(R.id.snapedit_saved_image);
        Glide.with(image).load(new File(path)).into(image);
        image.setOnClickListener(v -> {
            if (listener != null) listener.onDelete(path);
        });
        header.findViewById(R.id.snapedit_saved_again).setOnClickListener(v -> {
            if (listener != null) listener.onAgainClick();
        });
        header.findViewById(R.id.snapedit_saved_take_photo).setOnClickListener(v -> {
            if (listener != null) listener.onTakePhotoClick();
        });
        header.findViewById(R.id.snapedit_saved_select_photo).setOnClickListener(v -> {
            if (listener != null) listener.onSelectPhoto();
        });
        header.findViewById(R.id.snapedit_saved_collage).setOnClickListener(v -> {
            if (listener != null) listener.onCollageClick();
        });
        header.findViewById(R.id.snapedit_saved_share).setOnClickListener(v -> {
            if (listener != null) listener.onShareTarget(path);
        });
        header.findViewById(R.id.snapedit_saved_home).setOnClickListener(v -> {
            if (listener != null) listener.onHomeClick();
        });
    }
}
