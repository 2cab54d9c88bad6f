package app2.app.feed.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;

import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.free.present.mine.coroutine.AppContext;
import app.free.present.mine.loader.ActivityOwner;
import app.paging.LoadState;
import cn.selvorix.R;

/**
 * The two-column feed page's list: its header row (type 4096: the mine header, with the account, VIP card and the
 * templates used, from the page's presenter) over the feed's cards. A tap on a card hands on its id (to select it)
 * and opens the page's pop-up; the footer shows the end of a load.
 */
public final class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 4096;
    private static final int TYPE_CARD = 0;
    private static final int TYPE_FOOTER = -1;

    private final AppContext presenter;
    private final FragmentManager fragmentManager;
    private final List<FeedEntry> items = new ArrayList<>();
    private List<app.editor.lib.template.model.history.TemplateItem> works = Collections.emptyList();
    private int workCount;
    private LoadState loadState = LoadState.NONE;
    private Function0<Unit> onItemClick;
    private Function0<Unit> onRetry;
    private Function0<Unit> onRefresh;
    private Function1<? super String, Unit> onSelect;

    public ImageGalleryAdapter(AppContext presenter, FragmentManager fragmentManager, Object unused) {
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
    }

    public void setOnItemClickListener(Function0<Unit> listener) {
        this.onItemClick = listener;
    }

    public void setOnRetry(Function0<Unit> listener) {
        this.onRetry = listener;
    }

    public void setOnRefresh(Function0<Unit> listener) {
        this.onRefresh = listener;
    }

    public void setOnScrollListener(Function1<? super String, Unit> listener) {
        this.onSelect = listener;
    }

    public List<FeedEntry> getItems() {
        return items;
    }

    public void setItems(List<FeedEntry> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<FeedEntry> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void insertItem(FeedEntry model, int position) {
        items.add(position, model);
        notifyItemInserted(position);
    }

    public void removeItem(FeedEntry model, int position) {
        if (items.remove(model)) {
            notifyItemRemoved(position);
        }
    }

    public void setLoadState(LoadState state) {
        this.loadState = state;
        notifyItemChanged(items.size());
    }

    /** The header's templates used and how many there are. */
    public void setState(List<app.editor.lib.template.model.history.TemplateItem> works, int count) {
        this.works = works;
        this.workCount = count;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == TYPE_HEADER) {
                notifyItemChanged(i);
            }
        }
    }

    /** The card of the feed with this id, if the list holds it. */
    public TemplateItem findItem(String id) {
        for (FeedEntry entry : items) {
            Object data = entry.getData();
            if (data instanceof TemplateItem && ((TemplateItem) data).getId().equals(id)) {
                return (TemplateItem) data;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return TYPE_FOOTER;
        }
        return items.get(position).getType() == TYPE_HEADER ? TYPE_HEADER : TYPE_CARD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.mine_header, parent, false);
            fullSpan(view);
            return new ActivityOwner(view, presenter, fragmentManager);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fullSpan(footer);
            view = footer;
        } else {
            view = inflater.inflate(R.layout.content_template_card, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private static void fullSpan(View view) {
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        view.setLayoutParams(lp);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityOwner) {
            ((ActivityOwner) holder).bindData(works, works.isEmpty(), workCount);
            return;
        }
        if (position >= items.size()) {
            bindFooter((TextView) holder.itemView);
            return;
        }
        Object data = items.get(position).getData();
        if (!(data instanceof TemplateItem)) {
            return;
        }
        TemplateItem item = (TemplateItem) data;
        ((TextView) holder.itemView.findViewById(R.id.tv_template_title)).setText(item.getTitle());
        ImageView preview = holder.itemView.findViewById(R.id.iv_template_preview);
        if (!item.getPreviewUrl().isEmpty()) {
            Glide.with(preview).load(item.getPreviewUrl()).into(preview);
        } else {
            Glide.with(preview).clear(preview);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onSelect != null) {
                onSelect.invoke(item.getId());
            }
            if (onItemClick != null) {
                onItemClick.invoke();
            }
        });
    }

    private void bindFooter(TextView footer) {
        footer.setOnClickListener(null);
        if (loadState == LoadState.NO_DATA) {
            footer.setText(R.string.content_load_more_no_data);
        } else if (loadState == LoadState.NET_ERROR) {
            footer.setText(R.string.content_load_more_error);
            footer.setOnClickListener(v -> {
                if (onRetry != null) {
                    onRetry.invoke();
                }
            });
        } else {
            footer.setText("");
        }
    }
}
