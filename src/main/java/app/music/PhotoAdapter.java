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
    public static final Companion companion = new Companion(null);
    public static int highlightPosition;
    public boolean pendingHighlight = true;
    public MusicRecord selectedData;
    public MusicRecord playingData;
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

    public static final void performHighlightClick(PhotoAdapter this$0, ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Function2<View, Integer, Unit> onItemClickListener = this$0.getClickListener();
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
    public void onBindItem(BaseViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        MusicRecord musicRecord = getData(i);
        if (musicRecord == null) {
            return;
        }
        ViewHolder viewHolder2 = viewHolder instanceof ViewHolder ? (ViewHolder) viewHolder : null;
        if (viewHolder2 == null) {
            return;
        }
        TextView titleView = viewHolder2.getTitleView();
        if (titleView != null) {
            String str = musicRecord.title;
            if (str == null) {
                str = "";
            }
            titleView.setText(str);
        }
        if (i == highlightPosition && this.pendingHighlight) {
            this.pendingHighlight = false;
            viewHolder2.itemView.post(new Runnable() {
                @Override
                public void run() {
                    performHighlightClick(PhotoAdapter.this, viewHolder2, i);
                }
            });
        }
        ImageView coverView = viewHolder2.getCoverView();
        if (coverView != null) {
            ImageLoader.loadSafe$default(coverView, musicRecord.coverUrl, R.drawable.a4a, R.drawable.a4a, null, false, false, 56, null);
        }
        viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleItemClick(PhotoAdapter.this, musicRecord, i, view);
            }
        });
        MusicRecord obj = this.selectedData;
        if (Intrinsics.areEqual(obj == null ? null : obj.getId(), musicRecord.getId())) {
            View selectedView = viewHolder2.getSelectedView();
            if (selectedView != null) {
                selectedView.setSelected(true);
            }
            TextView titleView2 = viewHolder2.getTitleView();
            if (titleView2 != null) {
                titleView2.setSelected(true);
            }
            TextView textView = viewHolder2.getTitleView();
            if (textView != null) {
                TextPaint paint = textView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
            }
        } else {
            View selectedView2 = viewHolder2.getSelectedView();
            if (selectedView2 != null) {
                selectedView2.setSelected(false);
            }
            TextView titleView3 = viewHolder2.getTitleView();
            if (titleView3 != null) {
                titleView3.setSelected(false);
            }
            TextView titleView4 = viewHolder2.getTitleView();
            if (titleView4 != null) {
                TextPaint paint2 = titleView4.getPaint();
                if (paint2 != null) {
                    paint2.setFakeBoldText(false);
                }
            }
        }
        MusicRecord obj2 = this.playingData;
        if (Intrinsics.areEqual(obj2 != null ? obj2.getId() : null, musicRecord.getId())) {
            CircularProgressView progressView = viewHolder2.getProgressView();
            if (progressView != null) {
                progressView.setVisibility(this.progress >= 100 ? 8 : 0);
            }
            CircularProgressView progressView2 = viewHolder2.getProgressView();
            if (progressView2 != null) {
                progressView2.setProgress(this.progress);
            }
        } else {
            CircularProgressView progressView3 = viewHolder2.getProgressView();
            if (progressView3 != null) {
                progressView3.setVisibility(8);
            }
        }
    }

    public static final void handleItemClick(PhotoAdapter this$0, MusicRecord data, int i, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        if (Intrinsics.areEqual(this$0.selectedData, data)) {
            return;
        }
        Function2<View, Integer, Unit> onItemClickListener = this$0.getClickListener();
        if (onItemClickListener == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(v, "it");
        onItemClickListener.invoke(v, Integer.valueOf(i));
    }
}
