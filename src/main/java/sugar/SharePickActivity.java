/*
 * Presents a share sheet that slides up from the bottom of the screen. onCreate finds the views
 * and reads the share options from the intent into a ResultHandler, which shares text or images;
 * with no image paths the screen closes with a toast. Through SharePickView the activity receives
 * its callback in setCallback and the app list in onAppsLoaded, which fills a 4 by 2 grid. Tapping
 * a cell reports the chosen app, or null for the chooser, to the callback together with
 * textToShow.
 */
package sugar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.common.lib.base.BaseActivity;
import app.picker.result.ResultHandler;
import app.picker.result.ShareCallback;
import com.common.lib.share.picker.SharePickView;
import sticker.share.PickShareAppInfo;
import app.camera.util.TimeThrottle;
import app.util.ToastUtil;
import app.media.util.DisplayUtil;
import cn.selvorix.R;

public class SharePickActivity extends BaseActivity implements SharePickView, View.OnClickListener {
    /**
     * Used without a null check in onCreate, shareTo and openAppChooser, so it has to be set
     * through setCallback by the time readIntentExtras returns.
     */
    public ShareCallback shareCallback;
    public View shareContent;
    public GridLayout appGrid;
    /**
     * The list last passed to onAppsLoaded; onClick looks up the tapped item's position in it, so
     * it must be the same list the grid was built from.
     */
    public ArrayList<PickShareAppInfo> apps;

    public ObjectAnimator slideAnimator;

    /**
     * All of these are overwritten by readIntentExtras whenever the intent is non-null; missing
     * extras fall back to the same defaults, or to null for the URL, paths and text.
     */
    public Uri shareH5Url;
    public ArrayList<String> imagePaths;
    public String textToShow=null;
    public boolean singleImage=true;
    public boolean onlyText=false;  //只支持文字，你可以通过Intent设置
    public boolean fromMoment=false;

    @Override
    public void finish() {
        super.finish();
        //隐藏时淡出效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public int getLayoutId() {
        return R.layout.activity_pick_share_app;
    }

    @Override
    public void onClick(View v) {
        // When TimeThrottle.passesHalfSecondThrottle() returns false the tap is dropped, which
        // keeps rapid repeated taps from reporting more than one selection.
        if(!TimeThrottle.passesHalfSecondThrottle())
            return;
        Object tag = v.getTag();
        if (tag != null && tag instanceof PickShareAppInfo) {
            int index = apps.indexOf(tag);
            // Only cells 0 to 7 exist, so this matches cell 7 when there are more than 8 apps:
            // with 12 apps, cells 0 to 6 share directly and cell 7 opens the chooser; with exactly
            // 8, cell 7 shares to the eighth app.
            if (apps.size()>8 && index>=7) { //应用超过8个时，第8格是“更多”图标
                //打开应用选择器
                openAppChooser();
            } else {
                shareTo((PickShareAppInfo) tag);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.social_mask_color);
        setContentView(getLayoutId());
        //初始化界面组件
        initViews();
        //根据开放方式，显示界面
        readIntentExtras();
        shareCallback.onFilesPicked(imagePaths);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ending a running slide jumps the content to its final position, so it is not left
        // halfway when the activity becomes visible again.
        if (slideAnimator != null  &&  slideAnimator.isRunning()) {
            slideAnimator.end();
        }
    }

    /**
     * 对shareContent进行滑动显示动画
     */
    public final void slideInContent(){
        // Moves from translationY equal to the content height, fully below its laid-out place, to
        // 0 over 300 ms; the height is known only after layout, which is why initViews calls this
        // from a layout listener.
        slideAnimator = ObjectAnimator.ofFloat(shareContent,
                "translationY", shareContent.getHeight(), 0);
        slideAnimator.setDuration(300);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                slideAnimator.removeListener(this);
                if (isFinishing()) {  //提前结束Activity后直接结束动画并返回
                    slideAnimator.end();
                    return;
                }
                shareContent.setVisibility(View.VISIBLE);
            }
        });
        slideAnimator.start();
    }

    public void shareTo(final PickShareAppInfo resolveInfo){
        shareCallback.onAppSelected(resolveInfo,textToShow,true);
    }

    @Override
    public void setCallback(ShareCallback shareCallback) {
        this.shareCallback=shareCallback;
    }

    public void openAppChooser() {
        // Passes null instead of an app, which is how the "more" cell is reported to the callback.
        shareCallback.onAppSelected(null,textToShow,true);
    }

    /**
     * 读取开启本Acticity的Intent中的数据
     */
    public final void readIntentExtras(){
        Intent intent=getIntent();
        if (intent!=null) {
            onlyText=intent.getBooleanExtra("share_only_text",false);
            singleImage=intent.getBooleanExtra("share_single_image",true);
            shareH5Url=intent.getParcelableExtra("share_h5_url");
            imagePaths=intent.getStringArrayListExtra("share_images_file_path");
            textToShow=intent.getStringExtra("text_to_show");
            // 朋友圈分享控制，默认为false
            fromMoment=intent.getBooleanExtra("share_from_moment",false);
            ResultHandler resultHandler=new ResultHandler(this);
            resultHandler.setFromMoment(fromMoment);
            // Text-only sharing takes priority: when share_only_text is true, the image paths and
            // URL are not used.
            if (onlyText) {
                resultHandler.shareText(textToShow);
            } else if (imagePaths != null) {
                resultHandler.shareImages(singleImage, shareH5Url);
            } else {
                //没有传入图片路径
                finish();
                ToastUtil.show(getApplicationContext(),
                        getString(R.string.error_msg_no_file_information));
            }
        }
    }

    public static Intent createIntent(Activity activity, ArrayList<String> imagePaths,
                                      boolean singleImage, String textToShow){
        // share_only_text, share_h5_url and share_from_moment are not set, so an activity started
        // with this intent uses false, null and false for them.
        Intent intent=new Intent(activity, SharePickActivity.class);
        intent.putExtra("text_to_show",textToShow);
        intent.putStringArrayListExtra("share_images_file_path",imagePaths);
        intent.putExtra("share_single_image",singleImage);
        return intent;
    }

    public final View createAppItem(int position, ArrayList<PickShareAppInfo> resolveInfos){
        if (position>=resolveInfos.size())
            return null;//当没有够的应用时返回空
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View appItem = inflater.inflate(R.layout.share_apps_grid_item, null, false);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        int space = (int) getResources().getDimension(R.dimen.dimen_10dp);
        //每格宽度：屏幕宽度减去两侧边距后四等分
        layoutParams.width = (DisplayUtil.getScreenSize(this).x - space * 2) / 4;
        layoutParams.height=-2;
        appItem.setLayoutParams(layoutParams);

        //点击时通过tag取得对应的应用信息
        View itemView =appItem.findViewById(R.id.item_root);
        ImageView appIcon =appItem.findViewById(R.id.appIcon);
        TextView appName =appItem.findViewById(R.id.appName);
        itemView.setOnClickListener(this);
        final PickShareAppInfo appInfo = resolveInfos.get(position);
        // The tag carries the app info that onClick reads back; the "more" cell keeps the eighth
        // app's info as its tag, and onClick tells it apart by index.
        itemView.setTag(appInfo);

        if (position==7 && resolveInfos.size()>8){
            //应用超过8个时，第8格显示“更多”
            appIcon.setImageResource(R.drawable.common_icon_more);
            appIcon.setColorFilter(R.color.social_mask_color);
            appName.setText(R.string.store_more);
        }else {
            if (appInfo.getPackageName()!=null){
                try{//获取应用图标
                    // A missing package or activity throws NameNotFoundException, which is
                    // ignored, so the cell keeps whatever image the item layout set and still
                    // shows the name.
                    ComponentName componentName = new ComponentName(appInfo.getPackageName(), appInfo.getActivityName());
                    Drawable appLogo = getPackageManager().getActivityIcon(componentName);
                    appIcon.setImageDrawable(appLogo);
                }catch (PackageManager.NameNotFoundException ignore){
                }
            }

            appName.setText(appInfo.getAppName());
        }
        return appItem;
    }

    @Override
    public void onAppsLoaded(ArrayList<PickShareAppInfo> appInfos) {
        this.apps=appInfos;
        appGrid.removeAllViews();
        appGrid.setColumnCount(4);
        appGrid.setRowCount(2);
        //最多显示8个app，不足8个时显示全部
        int maxGridCount = Math.min(6+2, apps.size());
        for (int i = 0; i < maxGridCount; i++) {
            View appItem = createAppItem(i, apps);
            if (appItem == null)
                break;
            appGrid.addView(appItem);
        }
    }


    public final void initViews(){
        shareContent = findViewById(R.id.shareContent);
        shareContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Global layout fires on every layout pass, so the listener removes itself on
                    // the first one to start the slide only once; removeOnGlobalLayoutListener
                    // exists from API 16, and older versions use the deprecated name.
                    shareContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    shareContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (!isFinishing())
                    slideInContent();
            }
        });

        ((FrameLayout) findViewById(R.id.act_pick_share_background)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appGrid = findViewById(R.id.gridLayout);
    }
}
