/*
 * A FrameLayout that shows one banner: a description, an optional background image and a cover
 * image, all taken from a Banner2. The constructor inflates the layout and looks up the child
 * views, so bindData can run any time after construction; each view is null-checked before use.
 * The background is loaded only for a valid URL and is otherwise hidden. The cover uses a load
 * sized to the view once the view has been measured, and that path reports each load outcome as a
 * stats event. Before measurement it falls back to a plain load that caches everything on disk.
 */
package sugar;

import android.content.Context;
import android.graphics.Color;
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
  /**
   * False unless a caller sets it; it gates only the debug logging in bindData.
   */
  public boolean debugEnabled;
  
  public HomeBannerItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TAG = "HomeBannerItemView";
    initViews();
    setBackgroundColor(Color.TRANSPARENT);
  }
  
  public final void initViews() {
    // Inflating with this as the root attaches the layout's views directly to this frame.
    LayoutInflater.from(getContext()).inflate(R.layout.pj, this);
    
    
    coverImageView = findViewById(R.id.ea);
    descriptionView = findViewById(R.id.e8);
    backgroundImageView = findViewById(R.id.a05);
  }
  
  public final void bindData(Banner2 banner) {
    // A null banner leaves whatever was bound before unchanged.
    if (banner == null) {
      return;
    }
    
    TextView descView = descriptionView;
    if (descView != null) {
      descView.setText(banner.getDescription());
    }
    
    ImageView backgroundView = backgroundImageView;
    if (backgroundView != null) {
      boolean invalidUrl = false;
      String backgroundUrl = banner.getBackgroundUrl();
      
      // A null or invalid URL hides the background view instead of loading it.
      if (backgroundUrl != null && URLUtil.isValidUrl(backgroundUrl)) {
        invalidUrl = false;
      } else {
        invalidUrl = true;
      } 
      if (!invalidUrl) {
        // The URL passes through ImageLoader.appendWebpFormat before Glide loads it into the view.
        Glide.with(getContext())
          .load(ImageLoader.appendWebpFormat(banner.getBackgroundUrl()))
          .into(backgroundView);
        backgroundView.setVisibility(VISIBLE);
      } else {
        backgroundView.setVisibility(GONE);
      } 
    } 

    ImageView coverView = coverImageView;
    if (coverView != null) {
      if (debugEnabled) {
        Log.d(TAG, Intrinsics.stringPlus("bindData url=", banner.getBannerUrl()));


        Log.d(TAG, Intrinsics.stringPlus("bindData des=", banner.getDescription()));
      } 
      
      // Width and height are 0 until the view's first layout, so a sized request is only possible
      // after that.
      if (coverView.getWidth() != 0 && coverView.getHeight() != 0) {
        String bannerUrl = banner.getBannerUrl();
        // The same drawable serves as placeholder and error image, and the listener only records
        // stats.
        ImageLoader.loadResized$default(coverView, coverView.getWidth(), coverView.getHeight(),bannerUrl, 0.0F, R.drawable.a46, R.drawable.a46, null, new RequestListener<Drawable>()
          {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              // Returning false lets Glide carry on with its normal failure handling, so the error
              // drawable still shows.
              StatEventsKt.sendEvent("glide_load", null, null, null, null, banner.getBannerUrl(), null, null, "failed", null, null, null, null, null, null, 32478, null);
              return false;
            }



            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              // Returning false lets Glide put the loaded drawable into the view as usual.
              StatEventsKt.sendEvent("glide_load", null, null, null, null, banner.getBannerUrl(), null, null, "success", null, null, null, null, null, null, 32478, null);
              return false;
            }
          },72, null); 
      } else {
        
        String bannerUrl = banner.getBannerUrl();
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "ALL");
        // The unmeasured path loads the cover at its natural size with DiskCacheStrategy.ALL and
        // sends no stats events.
        ImageLoader.loadInto$default(coverView, bannerUrl, R.drawable.a46, R.drawable.a46,
              diskCacheStrategy  ,false,false , 96, null);
      } 
    } 
  }
}
