package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.nativead.ui.ColorRes2;
import app.nativead.ui.StringRes2;
import app.nativead.ui.IdRes2;
import app.nativead.ui.LayoutRes;
import app.nativead.ui.AdConfigManager;

public class LoadingView extends LinearLayout {
    public TextView progressText;//完成进度
    public TextView maybeSeeAdText;//可能要观看广告
    public TextView loadingText;
    public TextView tipsText;     //提示
    public   LottieAnimationView lottieView;


    public boolean isTextViewShowFirst = false;
    public View lottieLayout;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, LayoutRes.ad_loading_view, this);
        setWillNotDraw(false);
        lottieLayout = findViewById(IdRes2.lottie_layout);
        progressText = findViewById(IdRes2.tv_process);
        loadingText = findViewById(IdRes2.loading_text);
        maybeSeeAdText = findViewById(IdRes2.tv_maybe_see_ad);
        tipsText = findViewById(IdRes2.ad_loading_tips);
        lottieView = findViewById(IdRes2.lottie_view);
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(AdConfigManager.getInstance().getLoadingAnimation());    //anim文件夹下动画的名字
        isTextViewShowFirst = AdConfigManager.getInstance().isLoadingTextFirst();
    }

    /**
     * progress <= 0 时显示准备中
     */
    public void setLoadingProgress(int progress) {
        if (progress <= 0) {
            progressText.setText(StringRes2.preparing);
            if (isTextViewShowFirst) {
                maybeSeeAdText.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
            } else {
                maybeSeeAdText.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
            }
            tipsText.setVisibility(View.GONE);
        } else {
            progressText.setText(progress + "%");
        }
    }

    public void setLoadingText(String loadingText) {
        if (loadingText != null) {
            this.loadingText.setText(loadingText);
        }
    }

    /**
     * @param show : true 显示 loadingText, false 隐藏
     */
    public void showLoadingState(boolean show) {
        if (show) {
            loadingText.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
        progressText.setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(ColorRes2.credit_black_40));
        if (!lottieView.isAnimating()) {
          lottieView.playAnimation();
        }
    }
}
