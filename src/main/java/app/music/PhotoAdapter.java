/*
 * Binds MusicRecord items to cards showing a title, a cover image, a selected state and a circular
 * progress ring. selectedData marks the card with a matching id as selected with a bold title.
 * playingData and progress decide which card shows the ring. The static highlightPosition and
 * pendingHighlight fire one automatic click after new data arrives. Each state setter calls
 * notifyDataSetChanged, so every visible card rebinds, and clicks reach the listener from
 * getClickListener.
 */
package app.music;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import java.util.List;

import sugar.CircularProgressView;

import app.link.route.deeplink.ImageLoader;
import app.paging.BaseListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdapter extends BaseListAdapter<MusicRecord> {
    /**
     * Companion.setHighlightPosition only forwards to updateHighlightPosition; both write the same
     * static field.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Static, so one value is shared by every PhotoAdapter instance and outlives any of them. It
     * starts at 0, so the first item is auto-clicked unless a caller sets another position.
     */
    public static int highlightPosition;
    /**
     * setData sets this back to true, and it turns false once the auto-click is queued. The
     * highlight click therefore fires at most once per data set, even though onBindItem runs many
     * times.
     */
    public boolean pendingHighlight = true;
    public MusicRecord selectedData;
    public MusicRecord playingData;
    /**
     * onBindItem hides the playing card's ring at 100 or more; setReady stores 0 and setCompleted
     * stores 100.
     */
    public int progress;
    public static final class Companion {

        public Companion() {
        }

        public void setHighlightPosition(int position) {
            PhotoAdapter.updateHighlightPosition(position);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class ViewHolder extends BaseViewHolder {

        public final ImageView coverView;
        public final View selectedView;
        public final TextView titleView;
        public final CircularProgressView progressView;

        public ViewHolder(View v) {
            super(v);
            selectedView = v.findViewById(R.id.aod);
            titleView = v.findViewById(R.id.b33);
            coverView = v.findViewById(R.id.a2q);
            // The mode is applied only when the layout contains this view, and the final field is
            // assigned after the check, so it may hold null.
            CircularProgressView progressView = v.findViewById(R.id.an3); 
            if (progressView != null) {
                progressView.setMode(1001);
            }
            this.progressView = progressView;
        }

        public final View getSelectedView() {
            return this.selectedView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final ImageView getCoverView() {
            return this.coverView;
        }

        public final CircularProgressView getProgressView() {
            return this.progressView;
        }
    }

    /**
     * Runs from the posted Runnable after the current bind. Unlike handleItemClick, it does not
     * skip the record that is already selected.
     */
    public static final void performHighlightClick(PhotoAdapter adapter, ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Function2<View, Integer, Unit> onItemClickListener = adapter.getClickListener();
        if (onItemClickListener != null) {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            onItemClickListener.invoke(itemView, Integer.valueOf(position));
        }
    }

    public static final void updateHighlightPosition(int position) {
        highlightPosition = position;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setReady(MusicRecord data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.playingData = data;
        this.progress = 0;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setPlaying(MusicRecord data, int progress) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.playingData = data;
        this.progress = progress;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setCompleted(MusicRecord data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.playingData = data;
        this.progress = 100;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedData(MusicRecord data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.selectedData = data;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<? extends MusicRecord> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.setData(data);
        // super.setData runs first, and only then is the flag re-armed, so the next bind of
        // highlightPosition triggers the click again.
        this.pendingHighlight = true;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qh, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                .inflate(R.layout.item_music_photo_template, parent, false)");
        return new ViewHolder(view);
    }

    @Override
    public void onBindItem(BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        MusicRecord musicRecord = getData(position);
        // A null record returns before anything is set, so the holder keeps whatever it showed
        // last.
        if (musicRecord == null) {
            return;
        }
        ViewHolder holder = viewHolder instanceof ViewHolder ? (ViewHolder) viewHolder : null;
        if (holder == null) {
            return;
        }
        TextView titleView = holder.getTitleView();
        if (titleView != null) {
            String title = musicRecord.title;
            if (title == null) {
                title = "";
            }
            titleView.setText(title);
        }
        // The flag is cleared before posting, so binding the same position again before the
        // Runnable runs cannot queue a second click. Example: after setData with highlightPosition
        // 2, binding 0 and 1 does nothing, binding 2 queues one click, and later rebinds of 2 do
        // nothing.
        if (position == highlightPosition && this.pendingHighlight) {
            this.pendingHighlight = false;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    performHighlightClick(PhotoAdapter.this, holder, position);
                }
            });
        }
        ImageView coverView = holder.getCoverView();
        if (coverView != null) {
            ImageLoader.loadSafe$default(coverView, musicRecord.coverUrl, R.drawable.a4a, R.drawable.a4a, null, false, false, 56, null);
        }
        // A new listener is set on every bind and captures this bind's record and position, so a
        // recycled view never keeps the previous item's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleItemClick(PhotoAdapter.this, musicRecord, position, view);
            }
        });
        MusicRecord selected = this.selectedData;
        // Selection compares ids rather than objects, so another instance with the same id still
        // shows as selected. When nothing is selected, the null id matches any record whose getId
        // is null.
        if (Intrinsics.areEqual(selected == null ? null : selected.getId(), musicRecord.getId())) {
            View selectedView = holder.getSelectedView();
            if (selectedView != null) {
                selectedView.setSelected(true);
            }
            TextView titleToSelect = holder.getTitleView();
            if (titleToSelect != null) {
                titleToSelect.setSelected(true);
            }
            TextView titleToBold = holder.getTitleView();
            if (titleToBold != null) {
                TextPaint paint = titleToBold.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
            }
        } else {
            // Every state is reset explicitly because holders are recycled; without this, a reused
            // view would keep the selected look and bold text of an earlier item.
            View selectedView = holder.getSelectedView();
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            TextView titleToDeselect = holder.getTitleView();
            if (titleToDeselect != null) {
                titleToDeselect.setSelected(false);
            }
            TextView titleToUnbold = holder.getTitleView();
            if (titleToUnbold != null) {
                TextPaint paint = titleToUnbold.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(false);
                }
            }
        }
        MusicRecord playing = this.playingData;
        if (Intrinsics.areEqual(playing != null ? playing.getId() : null, musicRecord.getId())) {
            CircularProgressView progressView = holder.getProgressView();
            if (progressView != null) {
                // Example: progress 40 shows the ring filled to 40, while progress 100 hides it.
                progressView.setVisibility(this.progress >= 100 ? View.GONE : View.VISIBLE);
            }
            CircularProgressView progressBar = holder.getProgressView();
            if (progressBar != null) {
                progressBar.setProgress(this.progress);
            }
        } else {
            // Every card other than the playing one has its ring hidden, which also clears rings
            // left on recycled views.
            CircularProgressView progressView = holder.getProgressView();
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    public static final void handleItemClick(PhotoAdapter adapter, MusicRecord data, int position, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        // Here the records are compared with equals rather than by id as in onBindItem. Tapping
        // the selected record does nothing.
        if (Intrinsics.areEqual(adapter.selectedData, data)) {
            return;
        }
        Function2<View, Integer, Unit> onItemClickListener = adapter.getClickListener();
        if (onItemClickListener == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(v, "it");
        onItemClickListener.invoke(v, Integer.valueOf(position));
    }
}
