package app.module.template.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.Banner2;
import cn.selvorix.R;

/** The cards of the recommended play list; a card opens its play, the footer ends the list. */
public final class RecommendPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    public final List<Banner2> data = new ArrayList<>();

    public static final class Companion {
        public int getTypeFooter() {
            return 1;
        }
    }

    public void setData(List<Banner2> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == Companion.getTypeFooter() ? R.layout.item_recommend_play_list_footer : R.layout.item_recommend_play_list;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Banner2 item = data.get(position);
        if (item.getItemType() == Companion.getTypeFooter()) return;
        ((TextView) holder.itemView.findViewById(R.id.tv_play_title)).setText(item.getTitle());
        Glide.with(holder.itemView).load(item.getBannerUrl()).into((ImageView) holder.itemView.findViewById(R.id.iv_play_cover));
        holder.itemView.setOnClickListener(v -> item.open(v.getContext(), "all_play_page"));
    }
}
