package app.link.route.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items: subclasses make and bind the holders. */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    private final List<T> dataList = new ArrayList<>();
    private LayoutInflater inflater;

    public abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(BaseViewHolder viewHolder, int position);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public final LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    public final List<T> getDataList() {
        return dataList;
    }

    /** The item at position, or null outside the list. */
    public final T getData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
