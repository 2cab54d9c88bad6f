/*
 * Shows a full-width progress dialog with a spinning wheel, then swaps the wheel for an animated
 * success tick. onCreate must run before showProgress or playSuccess, because it inflates the
 * layout and fills the view fields they use. onStart then stretches the window to the screen
 * height over a transparent background. Back presses and the cancel button report to a
 * CancelListener instead of closing the dialog directly.
 */
package app.ad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import sugar.ProgressWheel;
import sugar.SuccessTickView;

import app.ad.core.common.module.R;
import app.camera.util.TimeThrottle;

/**
 * 进度弹窗：加载中显示进度圈，完成后播放成功动画
 */

public class LambdaBase extends Dialog implements View.OnClickListener {

  public CancelListener cancelListener = null;
  public AnimationSet animationSet;
  public FrameLayout successFrame;
  public SuccessTickView successTick; //使用了一个自定义View实现的动画
  public View maskLeft, maskRight;
  public ProgressWheel progressWheel; //旋转进度圈控件

  public TextView titleView;
  public String title;
  public boolean cancelable;

  public LambdaBase(Context context, CancelListener BidResult, String title, boolean cancelable) {
    super(context);
    cancelListener = BidResult;
    this.title = title;
    this.cancelable = cancelable;
  }

  @Override
  public void onBackPressed() {
    // When cancelable, a back press only notifies the listener and leaves closing to it. Otherwise
    // the default handling runs, and because onCreate passed this same false flag to
    // setCancelable, the dialog stays open.
    if (cancelable) {
      if (cancelListener != null) {
        cancelListener.onCancel();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    // Drops any click that fails the shared half-second throttle.
    if (!TimeThrottle.passesHalfSecondThrottle()) return;
    int id = view.getId();

    if (id == R.id.action_cancel) {
      if (cancelListener != null) {
        cancelListener.onCancel();
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before setContentView, because a window feature cannot be requested once content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.ad_dialog);
    setCancelable(cancelable);

    // The loaded animation must be a set with at least two children, since playSuccess reads
    // entries 0 and 1.
    animationSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.success_mask_layout);
    successFrame = findViewById(R.id.success_frame);
    successTick = findViewById(R.id.success_tick);
    progressWheel = findViewById(R.id.progressWheel);
    progressWheel.setBarColor(getContext().getResources().getColor(R.color.success_stroke_color));
    maskLeft = successFrame.findViewById(R.id.mask_left);
    maskRight = successFrame.findViewById(R.id.mask_right);
    titleView = findViewById(R.id.tv_title);
    titleView.setText(title);
  }

  @Override
  public void onStart() {
    super.onStart();
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    // The height is taken from the system display's full pixel height rather than MATCH_PARENT.
    layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
    getWindow().setAttributes(layoutParams);
  }

  @Override
  public void setTitle(CharSequence title) {
    // Before onCreate, titleView is null and this does nothing; the title given to the constructor
    // is applied in onCreate instead.
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  public void showProgress() {
    progressWheel.setVisibility(View.VISIBLE);
    successFrame.setVisibility(View.GONE);
  }

  public void playSuccess(Animation.AnimationListener listener) {
    Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.success_bow_roate);
    progressWheel.setVisibility(View.GONE);
    successFrame.setVisibility(View.VISIBLE);
    // The left and right masks take the first and second animations of the set loaded in onCreate.
    maskLeft.startAnimation(animationSet.getAnimations().get(0));
    maskRight.startAnimation(animationSet.getAnimations().get(1));
    successTick.startTickAnimation(listener);
    // Starting rotate on maskRight replaces the set animation it was given above, so rotate is the
    // one that runs there.
    maskRight.startAnimation(rotate);
  }


  public interface CancelListener {
    void onCancel();
  }

}
