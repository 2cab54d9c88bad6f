/*
 * Builds a FrameLayout overlay that shows one placeholder at a time over content. It shows a
 * loading indicator, or an icon, a description and a reload button for the empty, error,
 * no-network and extended states, and it hides itself for DATA. The constructor reads XML
 * attributes into resource-id fields and styling, inflates view_exception_layout and finds the
 * four children. The show methods then toggle visibility and apply those ids. setLayoutState
 * dispatches to them and records the state, onChanged maps an observed LoadState onto State, and a
 * tap on the reload view calls the registered ReloadListener.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app2.StoreRegistry.FeatureGate.R;
import app2.StoreRegistry.FeatureGate.data.state.LoadState;

public final class ExceptionLayout extends FrameLayout implements View.OnClickListener, Observer<LoadState> {
    /**
     * Null until the first setLayoutState call, so getCurrentState returns null before then.
     */
    public State layoutState;

    /**
     * The child views are nullable because findViewById returns null when the inflated layout
     * lacks the id; every use below checks for null first.
     */
    @Nullable
    public TextView reloadView;

    @Nullable
    public LoadingProgressView refreshLayout;

    @Nullable
    public ImageView iconView;

    @Nullable
    public TextView descView;

    @Nullable
    public ReloadListener reloadListener;
    /**
     * These icon fields hold drawable resource ids; iconExpend defaults to 0, and
     * setBackgroundResource(0) clears the icon's background.
     */
    public int iconError;
    public int iconEmpty;
    public int iconNoNet;
    public int iconExpend;
    /**
     * Icon size in pixels, applied to the icon's layout params only when both values are nonzero.
     */
    public int iconWidth;
    public int iconHeight;

    /**
     * These text fields hold string resource ids that are passed to TextView.setText(int).
     */
    public int descEmptyTxt;
    public int errorText;
    public int noNetText;
    /**
     * Governs icon visibility in every non-loading state; showLoading hides the icon regardless.
     */
    public boolean showIcon = true;
    public int expendText;
    /**
     * Decides whether showExtend shows the reload button.
     */
    public boolean expendRetry;
    public boolean centerLoading;

    public interface ReloadListener {
        void onReload();
    }

    public final State getCurrentState() {
        return layoutState;
    }

    public final void setReloadOnclickListener(@NonNull ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Dispatches to the matching show method, then records the state. DATA resets the progress
     * view to its empty state and hides the whole overlay.
     */
    public final void setLayoutState(@NonNull State state) {
        switch (state) {
            case LOADING:
                showLoading();
                break;
            case EMPTY:
                showEmpty();
                break;
            case EMPTY_NO_TRY:
                showEmptyNoTry();
                break;
            case ERROR:
                showError();
                break;
            case NO_NET:
                showNoNet();
                break;
            case EXTEND:
                showExtend();
                break;
            case DATA:
                if (refreshLayout != null) {
                    refreshLayout.showEmptyState();
                }
                setVisibility(GONE);
                break;
        }
        layoutState = state;
    }

    /**
     * Leaves only the progress view visible and in its loading state; the icon, description and
     * reload button are all GONE.
     */
    public final void showLoading() {
        setVisibility(VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.showLoadingState();
        }
        if (iconView != null) {
            iconView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(GONE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
    }

    /**
     * Hides and resets the progress view, shows the icon (if showIcon), the description and the
     * reload button, and fills them with errorText and iconError.
     */
    public final void showError() {
        setVisibility(VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.showEmptyState();
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? VISIBLE : GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(VISIBLE);
        }
        if (descView != null) {
            descView.setText(errorText);
        }
        if (descView != null) {
            descView.setGravity(Gravity.CENTER);
        }
        if (iconView != null) {
            // The icon is set as a background, not an image source, so the drawable is stretched
            // to the view's bounds, for example iconWidth by iconHeight.
            iconView.setBackgroundResource(iconError);
        }
    }

    /**
     * Same steps as showError, but with noNetText and iconNoNet.
     */
    public final void showNoNet() {
        setVisibility(VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.showEmptyState();
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? VISIBLE : GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(VISIBLE);
        }
        if (descView != null) {
            descView.setText(noNetText);
        }
        if (descView != null) {
            descView.setGravity(Gravity.CENTER);
        }
        if (iconView != null) {
            iconView.setBackgroundResource(iconNoNet);
        }
    }

    /**
     * Like showError but with no gravity call, so the description keeps whatever gravity an
     * earlier state or the layout gave it.
     */
    public final void showEmpty() {
        setVisibility(VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.showEmptyState();
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? VISIBLE : GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(VISIBLE);
        }
        if (descView != null) {
            descView.setText(descEmptyTxt);
        }
        if (iconView != null) {
            iconView.setBackgroundResource(iconEmpty);
        }
    }

    /**
     * Same as showEmpty except that the reload button is GONE, so the user cannot retry.
     */
    public final void showEmptyNoTry() {
        setVisibility(VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.showEmptyState();
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? VISIBLE : GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setText(descEmptyTxt);
        }
        if (iconView != null) {
            iconView.setBackgroundResource(iconEmpty);
        }
    }

    /**
     * Uses expendText and iconExpend, and takes the reload button's visibility from expendRetry.
     */
    public final void showExtend() {
        setVisibility(VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.showEmptyState();
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? VISIBLE : GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
        if (descView != null) {
            descView.setText(expendText);
        }
        if (iconView != null) {
            iconView.setBackgroundResource(iconExpend);
        }
        if (expendRetry) {
            if (reloadView != null) {
                reloadView.setVisibility(VISIBLE);
            }
        } else {
            if (reloadView != null) {
                reloadView.setVisibility(GONE);
            }
        }
    }
    /**
     * 构造函数
     * @param context 上下文对象Context
     * @param attrs 属性集合
     */
    public ExceptionLayout(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no theme style attribute supplies defaults.
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * @param context 上下文对象Context
     * @param attrs 属性集合
     * @param defStyleAttr 默认Style
     */
    public ExceptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 属性提取
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ExceptionLayout, defStyleAttr, 0);
        iconError = typeArray.getResourceId(R.styleable.ExceptionLayout_icon_error, R.drawable.icon_g_error);
        iconEmpty = typeArray.getResourceId(R.styleable.ExceptionLayout_icon_empty, R.drawable.icon_g_empty);
        iconNoNet = typeArray.getResourceId(R.styleable.ExceptionLayout_icon_no_net, R.drawable.icon_g_no_net);
        // iconExpend and expendText have no fallback resource and default to 0.
        iconExpend = typeArray.getResourceId(R.styleable.ExceptionLayout_icon_expend, 0);
        // Missing sizes fall back to dimen resources, which are converted to whole pixels.
        iconWidth = typeArray.getDimensionPixelSize(R.styleable.ExceptionLayout_icon_width, getResources().getDimensionPixelSize(R.dimen.exception_icon_width));
        iconHeight = typeArray.getDimensionPixelSize(R.styleable.ExceptionLayout_icon_height, getResources().getDimensionPixelSize(R.dimen.exception_icon_height));
        descEmptyTxt = typeArray.getResourceId(R.styleable.ExceptionLayout_desc_empty_txt, R.string.community_no_data);
        errorText = typeArray.getResourceId(R.styleable.ExceptionLayout_desc_error_txt, R.string.store_load_failed);
        noNetText = typeArray.getResourceId(R.styleable.ExceptionLayout_desc_no_net_txt, R.string.no_network);
        expendText = typeArray.getResourceId(R.styleable.ExceptionLayout_desc_expend_txt, 0);
        expendRetry = typeArray.getBoolean(R.styleable.ExceptionLayout_expend_retry, false);
        centerLoading = typeArray.getBoolean(R.styleable.ExceptionLayout_center_loading, false);
        showIcon = typeArray.getBoolean(R.styleable.ExceptionLayout_has_icon, true);
        // 错误描述文本
        int descTextColor = typeArray.getColor(R.styleable.ExceptionLayout_desc_text_color, ContextCompat.getColor(context, R.color.exception_text_grey_color));
        int descTextSize = typeArray.getDimensionPixelSize(R.styleable.ExceptionLayout_desc_text_size, getResources().getDimensionPixelSize(R.dimen.exception_text_size));
        // 按钮文本
        CharSequence retryText = typeArray.getText(R.styleable.ExceptionLayout_retry_text);
        int retryTextColor = typeArray.getColor(R.styleable.ExceptionLayout_retry_text_color, ContextCompat.getColor(context, R.color.exception_text_grey_color));
        int retryTextSize = typeArray.getDimensionPixelSize(R.styleable.ExceptionLayout_retry_text_size, getResources().getDimensionPixelSize(R.dimen.exception_text_size));
        // A value of 0 means the button keeps the background from the layout.
        int retryBackgroundRes = typeArray.getResourceId(R.styleable.ExceptionLayout_retry_background, 0);
        int retryMarginTop = typeArray.getDimensionPixelSize(R.styleable.ExceptionLayout_retry_margin_top, getResources().getDimensionPixelSize(R.dimen.exception_retry_margin_top));
        // The array is recycled here, so it must not be read after this point.
        typeArray.recycle();
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_exception_layout, this);
        //初始化子View控件
        reloadView = (TextView) findViewById(R.id.tv_reload);
        refreshLayout = (LoadingProgressView) findViewById(R.id.refresh_layout);
        iconView = (ImageView) findViewById(R.id.img_icon);
        descView = (TextView) findViewById(R.id.tv_desc);
        if (reloadView != null) {
            reloadView.setOnClickListener(this);
        }
        // Both sizes must be nonzero; for example, a width of 0 leaves both dimensions as the
        // layout defines them.
        if (iconWidth != 0 && iconHeight != 0) {
            if (iconView != null) {
                if (iconView.getLayoutParams() != null) {
                    iconView.getLayoutParams().width = iconWidth;
                }
                if (iconView.getLayoutParams() != null) {
                    iconView.getLayoutParams().height = iconHeight;
                }
            }
        }
        // 错误描述文本
        if (descTextColor != 0) {
            if (descView != null) {
                descView.setTextColor(descTextColor);
            }
        }
        if (descTextSize != 0) {
            if (descView != null) {
                // The size is already in pixels from getDimensionPixelSize, hence COMPLEX_UNIT_PX
                // rather than SP.
                descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
            }
        }
        // 重试按钮文本
        if (retryText != null) {
            if (reloadView != null) {
                reloadView.setText(retryText);
            }
        }
        if (retryTextColor != 0) {
            if (reloadView != null) {
                reloadView.setTextColor(retryTextColor);
            }
        }

        if (retryTextSize != 0) {
            if (reloadView != null) {
                reloadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryTextSize);
            }
        }

        if (retryBackgroundRes != 0) {
            if (reloadView != null) {
                reloadView.setBackgroundResource(retryBackgroundRes);
            }
        }

        // The margin applies only if the reload view's params are LinearLayout.LayoutParams, which
        // means its parent in the inflated layout is a LinearLayout; otherwise it is silently
        // ignored.
        if (retryMarginTop != 0) {
            if (reloadView != null) {
                ViewGroup.LayoutParams layoutParams = reloadView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams)layoutParams).topMargin = retryMarginTop;
                }
            }
        }

        // Inside this FrameLayout subclass, LayoutParams means FrameLayout.LayoutParams, so the
        // progress view is centred and its top margin cleared.
        if (centerLoading) {
            if (refreshLayout != null) {
                ViewGroup.LayoutParams vlp = refreshLayout.getLayoutParams();
                if (vlp != null && vlp instanceof LayoutParams) {
                    ((LayoutParams) vlp).gravity = Gravity.CENTER;
                    ((LayoutParams) vlp).topMargin = 0;
                }
            }
        }
    }

    /**
     * EXTEND has no LoadState counterpart in onChanged and is reachable only through
     * setLayoutState.
     */
    public enum State {
        /**
         * 加载中
         */
        LOADING,
        /**
         * 没有数据
         */
        EMPTY,
        /**
         * 没有数据,没有重试按钮
         */
        EMPTY_NO_TRY,
        /**
         * 异常
         */
        ERROR,
        /**
         * 网络异常
         */
        NO_NET,
        /**
         * 有数据
         */
        DATA,
        /**
         * 扩展
         */
        EXTEND
    }

    @Override
    public void onChanged(LoadState loadState) {
        // A null update is ignored and leaves the current state unchanged.
        if (loadState == null) return;
        State state = null;
        switch(loadState) {
            case LOADING:
                state = State.LOADING;
                break;
            case EMPTY:
                state = State.EMPTY;
                break;
            case EMPTY_NO_TRY:
                state = State.EMPTY_NO_TRY;
                break;
            case ERROR:
                state = State.ERROR;
                break;
            case NO_NET:
                state = State.NO_NET;
                break;
            // A completed load maps to DATA, which hides the overlay.
            case COMPLETE:
                state = State.DATA;
                break;
        }
        setLayoutState(state);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        // Only the reload view, which is the only view given this listener, triggers a reload;
        // without a registered listener the tap does nothing.
        if(v.getId() == R.id.tv_reload) {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        }
    }
}
