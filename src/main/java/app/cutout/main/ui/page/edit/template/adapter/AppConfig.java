/*
 * Adapter for a list of local templates. Each row shows a name and an icon loaded with Glide, and
 * one row can be selected. A click stores the row position in selectedIndex, passes the item to
 * the click callback and then rebinds every row, so the selected row shows its check view in place
 * of its title. The list and the callback are set once in the constructor.
 */
package app.cutout.main.ui.page.edit.template.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.link.route.deeplink.ImageLoader;
import app.cutout.template2.LocalTemplateBean;

public final class AppConfig extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<LocalTemplateBean> items;
    public final Function1<LocalTemplateBean, Unit> onItemClick;

    /**
     * -1 means no row is selected, so every row starts by showing its title.
     */
    public int selectedIndex = -1;

    public AppConfig(Context mContext, List<? extends LocalTemplateBean> list, Function1<? super LocalTemplateBean, Unit> click) {
        super();
        this.context = mContext;
        // The wildcard types are cast to exact types for storage; the adapter reads the same list
        // it was given.
        this.items = (List<LocalTemplateBean>) list;
        this.onItemClick = (Function1<LocalTemplateBean, Unit>) click;
    }

    @Override
    public int getItemCount() {
        List<LocalTemplateBean> list = this.items;
        // A null list counts as zero rows, which makes the second tab in SessionState hide the
        // list.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof Builder) {
            // Only the row at selectedIndex swaps its title for the check view.
            if (selectedIndex == i) {
                ((Builder) holder).getCheck().setVisibility(View.VISIBLE);
                ((Builder) holder).getTitle().setVisibility(View.GONE);
            } else {
                ((Builder) holder).getCheck().setVisibility(View.GONE);
                ((Builder) holder).getTitle().setVisibility(View.VISIBLE);
            }
            Builder builder = (Builder) holder;
            List<LocalTemplateBean> list = this.items;
            LocalTemplateBean dataBean = list.get(i);
            TextView title = builder.getTitle();
            String name = dataBean.getName();
            // A null name is shown as empty text.
            if (name == null) {
                name = "";
            }
            title.setText(name);
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(this.context).load(ImageLoader.load(dataBean.getIconId()));
            thumbnailRequest.into(builder.getIcon());
            // The listener keeps the position and item from bind time; rows are rebound after
            // every click.
            builder.getRoot().setOnClickListener(view -> onItemBound(this, i, dataBean, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        //inflate R.layout.item_local_template
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc, parent, false);
        return new Builder(inflate);
    }

    public static final void onItemBound(AppConfig adapter, int i, LocalTemplateBean dataBean, View view) {
        adapter.selectedIndex = i;
        adapter.onItemClick.invoke(dataBean);
        // Rebinding all rows is needed so the previously selected row hides its check view; the
        // callback runs before the rebind.
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up the row's icon, check and title views once when the holder is created.
     */
    public static final class Builder extends RecyclerView.ViewHolder {
        public final View rootView;

        public final View getRoot() {
            return this.rootView;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getTitle() {
            return this.titleView;
        }

        public final View getCheck() {
            return this.checkView;
        }

        public final ImageView icon;
        public final View checkView;
        public final TextView titleView;

        public Builder(View view) {
            super(view);
            this.rootView = view;
            this.icon = view.findViewById(R.id.a05);
            this.checkView = view.findViewById(R.id.acb);
            this.titleView = view.findViewById(R.id.axw);
        }

    }

}
