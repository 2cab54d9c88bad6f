package sugar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;
import android.webkit.URLUtil;

import app.ui.base.Banner2;
import app.link.route.deeplink.ImageLoader;
import app.stats.events.StatEventsKt;

public final class HomeBannerItemView
  extends FrameLayout
{
  public ImageView backgroundImageView;
  public TextView descriptionView;
  public ImageView coverImageView;
  public final String TAG;
  public boolean debugEnabled;
  
  public HomeBannerItemView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    TAG = "HomeBannerItemView";
    initViews();
    setBackgroundColor(0);
  }
  
  public final void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.pj, this);
    
    
    coverImageView = (ImageView)findViewById(R.id.ea);
    descriptionView = (TextView)findViewById(R.id.e8);
    backgroundImageView = (ImageView)findViewById(R.id.a05);
  }
  
  public final void bindData(Banner2 paramDiscoverDesktopBanner) {
    if (paramDiscoverDesktopBanner == null) {
      return;
    }
    
    TextView textView = descriptionView;
    if (textView != null) {
      textView.setText((CharSequence)paramDiscoverDesktopBanner.getDescription());
    }
    
    ImageView imageView1 = backgroundImageView;
    if (imageView1 != null) {
      boolean bool = false;
      String str = paramDiscoverDesktopBanner.getBackgroundUrl();
      
      if (str != null && URLUtil.isValidUrl(str)) {
        bool = false;
      } else {
        bool = true;
      } 
      if (!bool) {
        Glide.with(getContext())
          .load(ImageLoader.appendWebpFormat(paramDiscoverDesktopBanner.getBackgroundUrl()))
          .into(imageView1);
        imageView1.setVisibility(0);
      } else {
        imageView1.setVisibility(8);
      } 
    } 

    ImageView imageView = coverImageView;
    if (imageView != null) {
      if (debugEnabled) {
        Log.d(TAG, Intrinsics.stringPlus("bindData url=", paramDiscoverDesktopBanner.getBannerUrl()));


        Log.d(TAG, Intrinsics.stringPlus("bindData des=", paramDiscoverDesktopBanner.getDescription()));
      } 
      
      if (imageView.getWidth() != 0 && imageView.getHeight() != 0) {
        String str = paramDiscoverDesktopBanner.getBannerUrl();
        ImageLoader.loadResized$default(imageView, imageView.getWidth(), imageView.getHeight(),str, 0.0F, R.drawable.a46, R.drawable.a46, null, new RequestListener<Drawable>()
          {
            @Override
            public boolean onLoadFailed(GlideException param1GlideException, Object param1Object, Target<Drawable> param1Target, boolean param1Boolean) {
              StatEventsKt.sendEvent("glide_load", null, null, null, null, paramDiscoverDesktopBanner.getBannerUrl(), null, null, "failed", null, null, null, null, null, null, 32478, null);
              return false;
            }



            @Override
            public boolean onResourceReady(Drawable param1Drawable, Object param1Object, Target<Drawable> param1Target, DataSource param1DataSource, boolean param1Boolean) {
              StatEventsKt.sendEvent("glide_load", null, null, null, null, paramDiscoverDesktopBanner.getBannerUrl(), null, null, "success", null, null, null, null, null, null, 32478, null);
              return false;
            }
          },72, null); 
      } else {
        
        String str = paramDiscoverDesktopBanner.getBannerUrl();
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "ALL");
        ImageLoader.loadInto$default(imageView, str, R.drawable.a46, R.drawable.a46,
              diskCacheStrategy  ,false,false , 96, null);
      } 
    } 
  }
}
