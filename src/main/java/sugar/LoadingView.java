/*
 * Shows a loading overlay made of a progress label, a loading message, an optional hint, a tips
 * line and a looping Lottie animation, all inflated from one layout. The constructor reads the
 * animation name and the text-first choice from AdConfigManager. Callers then drive it with
 * setLoadingProgress for percentages, setLoadingText for the message and showLoadingState to
 * reveal the overlay and start the animation.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.nativead.ui.AdConfigManager;
import cn.selvorix.R;

public class LoadingView extends LinearLayout {
    public TextView progressText;//完成进度
    public TextView maybeSeeAdText;//可能要观看广告
    public TextView loadingText;
    public TextView tipsText;     //提示
    public   LottieAnimationView lottieView;


    /**
     * Read once from AdConfigManager in the constructor; it decides whether the preparing state
     * shows loadingText or maybeSeeAdText.
     */
    public boolean isTextViewShowFirst = false;
    public View lottieLayout;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.ad_loading_view, this);
        setWillNotDraw(false);
        lottieLayout = findViewById(R.id.lottie_layout);
        progressText = findViewById(R.id.tv_process);
        loadingText = findViewById(R.id.loading_text);
        maybeSeeAdText = findViewById(R.id.tv_maybe_see_ad);
        tipsText = findViewById(R.id.ad_loading_tips);
        lottieView = findViewById(R.id.lottie_view);
        // The asset folder must be set before setAnimation so the animation's image assets resolve
        // under anim.
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(AdConfigManager.getInstance().getLoadingAnimation());    //anim文件夹下动画的名字
        isTextViewShowFirst = AdConfigManager.getInstance().isLoadingTextFirst();
    }

    /**
     * progress <= 0 时显示准备中
     */
    public void setLoadingProgress(int progress) {
        // Zero and negative values both mean preparing; only this branch changes visibility, so
        // later percentage updates keep whichever label it chose.
        if (progress <= 0) {
            progressText.setText(R.string.preparing);
            if (isTextViewShowFirst) {
                maybeSeeAdText.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
            } else {
                maybeSeeAdText.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
            }
            tipsText.setVisibility(View.GONE);
        } else {
            // A positive value is shown as a percentage, so 45 becomes 45%, with no upper clamp
            // applied.
            progressText.setText(progress + "%");
        }
    }

    public void setLoadingText(String loadingText) {
        // A null message is ignored and the previous text stays.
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
            // The tips line is hidden in both branches, so showLoadingState never reveals it.
            tipsText.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
        progressText.setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.credit_black_40));
        // The isAnimating check keeps repeated calls from restarting an animation that is already
        // playing.
        if (!lottieView.isAnimating()) {
          lottieView.playAnimation();
        }
    }
}
