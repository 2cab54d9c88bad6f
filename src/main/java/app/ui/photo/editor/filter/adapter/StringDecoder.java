/*
 * Runs a panel for choosing a filter and its strength. A FilterBar lists the filters, a
 * FilterProgressBar sets intensity, and a brief label shows the chosen filter's title and
 * subtitle. onShow must run first, because it looks up every view under thumbnail, loads the
 * filters and attaches filterListener and progressListener. Until then, most methods return early
 * on a null filterBar. Selections and slider moves are passed on to model, and progressMap keeps
 * the last intensity per filter so that reselecting a filter restores it.
 */
package app.ui.photo.editor.filter.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvorix.R;

import java.util.HashMap;

import sugar.ExceptionLayout;
import sugar.FilterBar;
import sugar.FilterBar.EditMode;
import sugar.FilterProgressBar;

import app.ads.callback2.FilterActionListener;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.media.util.DisplayUtil;
import app.ui.photo.editor.filter.core.FilterPresenterBase;
import app.ui.photo.editor.widget.seek.ProgressRequestBody;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.panel.data.PanelData;

public class StringDecoder extends BasePanel<FilterPresenterBase> {

    public ExceptionLayout loadingView;
    public View loadingContainer;
    public TextView descText;
    public TextView titleText;
    public FilterProgressBar progressBar;
    public FilterBar filterBar;
    public View emptyView;
    public FilterModel selectedModel;

    /**
     * Maps a filter's thumbnail key to its last intensity as a 0 to 1 fraction. onSeekChanged
     * writes it, and onItemSelected reads it when that filter is picked again.
     */
    public HashMap<Integer, Float> progressMap = new HashMap<Integer, Float>();


    /**
     * Bound to the main looper so it can touch views. Message 10010 hides the label after the
     * delay set in onItemSelected.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10010) {
                loadingContainer.setVisibility(View.GONE);
            }
        }
    };

    public int filterType = 16;

    public StringDecoder(int filterType) {
        this.filterType = filterType;
    }


    public StringDecoder() {

    }

    @Override
    public int getPanelHeight(View panelRootView) {
        int screenHeight = panelRootView.getHeight();
        // Multiplying before dividing keeps integer precision: a root 2000 px tall gives
        // 2000*35/100 = 700 px.
        int dp5 = screenHeight * 35 / 100;
        return dp5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qr;
    }

    @Override
    public void onOpen() {
        PanelAnimations.showPanel(thumbnail);
    }

    /**
     * 初始化view，设置监听
     */
    @Override
    public void onShow() {
        filterBar = (FilterBar) thumbnail.findViewById(R.id.ql);
        filterBar.setFilterType(filterType);

        loadingView = (ExceptionLayout) thumbnail.findViewById(R.id.oh);
        loadingContainer = thumbnail.findViewById(R.id.a72);
        descText = thumbnail.findViewById(R.id.b0c);
        titleText = thumbnail.findViewById(R.id.az_);

        loadingView.setReloadOnclickListener(this::reload);

        emptyView = thumbnail.findViewById(R.id.anu);
        emptyView.setVisibility(View.GONE);

        filterBar.setMode(EditMode.EDIT);
        progressBar = (FilterProgressBar) thumbnail.findViewById(R.id.ap6);


        int progressType = 0;
        progressBar.setProgressBarType(progressType);
        progressBar.setFilterBackground(R.color.h7);

        // Listeners are detached before the initial setProgress so that value is not reported
        // back, and reload reattaches them.
        clearListeners();
        progressBar.setProgress(70.0F);

        int height = DisplayUtil.getScreenSize(thumbnail.getContext()).y;
        // Lifts the label by two fifths of the screen height, so a 2400 px screen gives a 960 px
        // bottom margin.
        setMargins(loadingContainer, 0, 0, 0, height * 2 / 5);


        reload();
        if (model != null) {
            model.onShow();
        }
    }

    @Override
    public void onDismiss() {
        // Drops a pending hide message so it cannot fire after the panel is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void reload() {
        filterBar.loadFilters(loadingView);
        setListeners();
    }

    public void clearListeners() {
        if (filterBar != null) {
            filterBar.setFilterClickListener(null);
            progressBar.setProgressListener(null);
        }
    }

    public void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public void setListeners() {
        if (filterBar != null) {
            filterBar.setFilterClickListener(filterListener);
            progressBar.setProgressListener(progressListener);
        }
    }

    public void updateSelection(FilterModel operation) {
        // Before onShow this does nothing, because the views are not yet bound.
        if (filterBar == null) {
            return;
        }
        selectedModel = operation;
        if (operation != null) {
            filterBar.setFilterSelected(operation.thumbnail);
            // The empty view shows for any real filter and hides for Original. A null operation
            // falls back to marking Original's thumbnail.
            if (operation != FilterCache.Original.getOriginal()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        } else {
            //未选中效果
            emptyView.setVisibility(View.GONE);
            filterBar.setFilterSelected(FilterCache.Original.getOriginal().thumbnail);
        }
    }

    public void setProgressValue(final float progress) {
        if (progressBar != null) {
            // Expects a 0 to 1 fraction, and the cast truncates, so 0.555 becomes 55.
            progressBar.setProgress((int) (progress * 100));
        }
    }

    public void refreshFilters() {
        if (filterBar != null) {
            filterBar.refresh();
        }
    }

    public FilterActionListener filterListener = new FilterActionListener<FilterModel>() {
        @Override
        public void onSeek(int progress) {
            if (model != null) {
                model.updateProgress(selectedModel, progress);
            }
        }

        @Override
        public void onItemSelected(int index, FilterModel item) {
            // Removing the old message first restarts the timer, so the label stays up for 2000 ms
            // after the last tap.
            handler.removeMessages(10010);
            loadingContainer.setVisibility(View.VISIBLE);
            descText.setText(item.title);
            titleText.setText(item.subtitle);

            handler.sendEmptyMessageDelayed(10010, 2000);
            int progress = 100;
            if (item == FilterCache.Original.getOriginal()) {
                emptyView.setVisibility(View.GONE);
                selectedModel = null;
                progress = 100;
            } else if (selectedModel == null || selectedModel.groupId != item.groupId || selectedModel.thumbnail != item.thumbnail) {
                selectedModel = item;
                emptyView.setVisibility(View.VISIBLE);
                // Detaching around the programmatic setProgress keeps progressListener from
                // receiving it as a user change.
                clearListeners();

                float progressValue = item.intensity;
                if (progressMap.containsKey(item.thumbnail)) {
                    progressValue = progressMap.get(item.thumbnail);
                }
                progress = (int) (progressValue * 100);
                progressBar.setProgress(progress);
                setListeners();
            } else {
                // 重复点击当前选中的滤镜，不处理
                return;
            }

            // Original always reaches model with progress 100. A repeated tap on the current
            // filter has already returned and never gets here.
            if (model != null) {
                model.onItemChanged(item, progress);
            }
        }
    };

    public ProgressRequestBody progressListener = new ProgressRequestBody() {

        @Override
        public void onPercentChanged(int percent) {
            if (model != null) {
                model.onSeekStart();
            }
        }

        @Override
        public void onPanelShown() {
            if (model != null) {
                model.onDismiss();
            }
        }

        @Override
        public void onSeekChanged(int progress) {
            if (model != null) {
                model.updateProgress(selectedModel, progress);
            }
            if (selectedModel != null) {
                // Stores the value as a fraction keyed by thumbnail, so 45 becomes 0.45. Nothing
                // is stored while Original is selected, because selectedModel is null then.
                progressMap.put(selectedModel.thumbnail, progress / 100f);
            }

        }
    };

    @Override
    public void onBind(PanelData data) {
        this.filter = data;
    }
}
