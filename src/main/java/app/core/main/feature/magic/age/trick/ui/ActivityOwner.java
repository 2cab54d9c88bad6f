/*
 * Result view that inflates a list layout and shows TrickItems in a RecyclerView through an
 * AgeAdapter. Item taps and taps on the free button are passed to the ResultListener from the base
 * class, which is looked up at the moment of the tap. setData replaces the adapter's contents and
 * then reports the first item as clicked, so the listener gets a selection without any user input.
 * setDescription writes into a text view nested in the header.
 */
package app.core.main.feature.magic.age.trick.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.trick.model.TrickItem;
import app.magic.core.feature.trick.result.data.ui.AgeAdapter;
import app.magic.core.feature.trick.result.data.ui.AgeBaseView;
import cn.selvorix.R;

@SuppressLint({"ViewConstructor"})
public final class ActivityOwner extends AgeBaseView {
    public final String functionType;
    @Nullable
    public AgeAdapter overlayBitmap;

    public ActivityOwner(@NonNull final Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.functionType = functionType;
        // Inflates into this view itself, so the findViewById calls below search the newly added
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_result_list, this);
        TextView tvFreeView = this.findViewById(R.id.tvFreeView);
        if (tvFreeView != null) {
            tvFreeView.setOnClickListener((v) -> {
                ActivityOwner.onFreeViewClick(this, v);
            });
        }

        RecyclerView rlvItem = this.findViewById(R.id.iv_transfer_pic);
        if (rlvItem != null) {
            AgeAdapter adapter = new AgeAdapter();
            // Adapter click handler written as a Kotlin Function1: invoke casts the item to
            // TrickItem and returns Unit. handleBean fetches the listener on each click, so a
            // listener attached after construction still receives clicks.
            class ItemClickHandler extends Lambda implements Function1 {
                ItemClickHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    this.handleBean((TrickItem) item);
                    return Unit.INSTANCE;
                }

                public final void handleBean(@NonNull TrickItem bean) {
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    ResultListener listener = ActivityOwner.this.getListener();
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }

                }
            }

            adapter.setOnItemClick(new ItemClickHandler());
            this.overlayBitmap = adapter;

            rlvItem.setAdapter(adapter);
            // The first item gets a 20dp left offset and every item gets a 20dp right offset,
            // which gives 20dp at both ends and 20dp between items; at density 2 each offset is
            // 40px.
            rlvItem.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    Intrinsics.checkNotNullParameter(outRect, "outRect");
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    Intrinsics.checkNotNullParameter(state, "state");
                    // Only adapter position 0 gets the left offset; a view with no adapter
                    // position yields -1 and gets none.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = (int) ImageUtils.dpToPx(context, 20.0F);
                    }

                    outRect.right = (int) ImageUtils.dpToPx(context, 20.0F);
                }
            });
        }

        this.startScaleAnimation(this.findViewById(R.id.tvFreeView));
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void setData(@Nullable List<TrickItem> data) {
        BaseListAdapter adapter = this.overlayBitmap;
        if (adapter != null) {
            // A null list becomes an empty one so the adapter clears its old rows instead of
            // keeping them.
            adapter.setData(data == null ? CollectionsKt.emptyList() : data);
        }

        // Preselect the first item of the new list
        if (data != null) {
            // getOrNull returns null for an empty list, so no click is reported then; for example,
            // setData([a, b]) reports onItemClick(a), while setData(empty) only clears the list.
            TrickItem firstItem = CollectionsKt.getOrNull(data, 0);
            if (firstItem != null) {
                ResultListener listener = this.getListener();
                if (listener != null) {
                    listener.onItemClick(firstItem);
                }
            }
        }

    }

    @Override
    public void setDescription(@Nullable String desc) {
        // tv_desc is searched for only inside cl_header; if either view is absent, the description
        // is dropped without error.
        View headerView = this.findViewById(R.id.cl_header);
        TextView tvDesc = null;
        if (headerView != null) {
            tvDesc = headerView.findViewById(R.id.tv_desc);
        }

        if (tvDesc != null) {
            tvDesc.setText(desc);
        }

    }

    // Static bridge used by the click lambda; it ignores the clicked view and does nothing when no
    // listener is set.
    public static final void onFreeViewClick(ActivityOwner resultView, View clicked) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        ResultListener listener = resultView.getListener();
        if (listener != null) {
            listener.onFreeClick();
        }

    }
}
