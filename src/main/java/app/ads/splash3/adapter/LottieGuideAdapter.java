/*
 * Feeds a list of LottieSource entries to RecyclerView pages, one inflated layout per item.
 * onBindViewHolder only records the source and index on the holder, and the visible content is set
 * later, when the view attaches to the window. At that point the animated view is hidden and the
 * static drawable, title and description are shown. On detach the holder cancels the animation and
 * frees its bitmaps. The adapter keeps the last value given to setPosition and hands it to each
 * attaching holder.
 */
package app.ads.splash3.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import sugar.RepeatingLottieView;

import app.analytics3.AppUtils;

import app.ads.splash3.model.LottieSource;

public final class LottieGuideAdapter  extends RecyclerView.Adapter<LottieGuideAdapter.GuideViewHolder> {

  public static final boolean DEBUG = false;
  /**
   * Held as passed, not copied; getItemCount and onBindViewHolder read it live, so changes to it
   * must be followed by the usual RecyclerView notify calls.
   */
  public final List<LottieSource> lottieList;
  public int position;//记录上次离开viewpage的位置

  public LottieGuideAdapter(List<LottieSource> lottieList) {
    this.lottieList = lottieList;
  }

  public static boolean isDebug() {
    return DEBUG;
  }

  @Override public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.a1n, parent, false);
    return new GuideViewHolder(view);
  }

  @Override public void onViewDetachedFromWindow(GuideViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Runs as the page leaves the window, so off-screen pages keep no running animation or
    // bitmaps.
    int pos = holder.detachAndCancel();
    if (DEBUG) Log.e("NewGA->", "onViewDetachedFromWindow: pos = " + pos);
  }

  @Override public void onViewAttachedToWindow(GuideViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    // Hands over the adapter's stored position; the value returned is the holder's own bound
    // index, used here only for the debug log.
    int pos = holder.attach(position);
    if (DEBUG) Log.e("NewGA->", "onViewAttachedToWindow: pos = " + pos);
  }

  @Override public void onBindViewHolder(GuideViewHolder holder, int position) {//绑定第几个元素
    if (DEBUG) Log.e("NewGA->","onBindViewHolder: position " + position);
    // Only stores data on the holder; nothing on screen changes until attach.
    holder.bind(lottieList.get(position), position);
  }

  @Override public int getItemCount() {
    return lottieList.size();
  }

  //移动到了pos位置
  public void setPosition(int originPosition) {
    this.position = originPosition;
  }

  /**
   * Looks up the page's views once; findViewById returns null if the layout lacks an id, which is
   * why every use below is null-checked.
   */
  public static final class GuideViewHolder extends RecyclerView.ViewHolder {

    public final RepeatingLottieView lottieView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descView;
    public int position;//记录位置

    public LottieSource lottieSource;

    public GuideViewHolder(View view) {
      super(view);
      lottieView = view.findViewById(R.id.a95);
      imageView = view.findViewById(R.id.qz);
      titleView = view.findViewById(R.id.title);
      descView = view.findViewById(R.id.lu);
    }

    public void bind(LottieSource lottieSource,int position){
      if (DEBUG) Log.e("NewGA->","bindData: pos = " + position);
      this.lottieSource = lottieSource;
      this.position = position;
    }

/**
 * 停止动画并回收
 * @return 当前holder的position
 */
    public int detachAndCancel() {
      if (DEBUG) {
        Log.e("NewGA->","detachAndCancel: " + (position));
      }
      if (lottieView!=null){
        lottieView.cancelAnimation();
      }
      if (lottieView!=null){
        lottieView.recycleBitmaps();//回收动画绘制，释放内存
      }
      return position;//返回回收position
    }
    /**
     * 隐藏动图，显示静态图和文字
     * @param position 当前的viewPager位置
     * @return 当前holder的position
     */
    public int attach(int position) {
      if (lottieView!=null){
        lottieView.setVisibility(View.GONE);//隐藏动图，显示静态图
      }
      if (imageView!=null){
        imageView.setVisibility(View.VISIBLE);//显示静态图
        // Needs bind to have run first, since lottieSource is null before then; RecyclerView
        // always binds a holder before attaching it.
        imageView.setImageResource(lottieSource.getFixedRes());
      }
      // Resolves the string ids through the app-wide context rather than the view's own context.
      if (titleView!=null){titleView.setText(AppUtils.getContext().getString(lottieSource.getTitle()));}
      if (descView!=null){descView.setText(AppUtils.getContext().getString(lottieSource.getDesc()));}
      return this.position;
    }

  }
}
