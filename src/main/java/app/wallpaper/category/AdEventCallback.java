/*
 * Adapts a list of AppConfig entries to a RecyclerView of tab chips, each bound through an
 * AdManager holder. The useStaticStyle flag picks which of the holder's two selected-state looks
 * is applied. Taps go to an ItemClickListener with the bound position and an empty tag name. The
 * adapter never changes selection itself, so callers must update isSelected and refresh the rows.
 */
package app.wallpaper.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.category.model.data.AppConfig;
import cn.selvorix.R;

public class AdEventCallback extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener listener;
    public final List<AppConfig> items = new ArrayList<>();
    public boolean useStaticStyle;

    public AdEventCallback(List<AppConfig> items, boolean useStaticStyle) {
        // Entries are added to the adapter's own list, so later adds or removes on the caller's
        // list are not seen here.
        this.items.addAll(items);
        this.useStaticStyle = useStaticStyle;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always creates an AdManager, so every row takes this branch.
        if (holder instanceof AdManager) {
            AdManager ad = (AdManager) holder;
            AppConfig item = items.get(position);
            if (useStaticStyle) {
                ad.setStaticSelected(item.isSelected());
            } else {
                ad.setSelected(item.isSelected());
            }

            ad.bindText(item.getName());
            ad.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position passed is the one captured at this bind, and the tag
                        // argument is always an empty string.
                        listener.onItemClick(position, "");
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdManager ViewHolder = new AdManager(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_classify_item, parent, false));
        return ViewHolder;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, String tagName);
    }
}
