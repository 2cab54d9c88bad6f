/*
 * RecyclerView adapter that shows one full-screen wallpaper thumbnail per item, loaded with Glide
 * from each item's URL. setItems replaces the list without any change notification, so the caller
 * must notify the adapter itself. onCreateViewHolder sizes every row to the screen, and
 * onBindViewHolder starts the image load only while the hosting activity is alive.
 */
package app.wallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.link.route.deeplink.StringDecoder;
import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;
import app.media.util.DisplayUtil;
import cn.selvorix.R;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
	
	public final Context context;

	public List<WallPaperItem> items;

	public WallpaperAdapter(Context context) {
		this.context = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Point mScreenSize = new Point();
		mScreenSize.x = metrics.widthPixels;
		mScreenSize.y = metrics.heightPixels;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		return items == null ? 0 : items.size();
	}


	/**
	 * The root background colour is set before each load. The same placeholder drawable is shown
	 * while the image loads and again if the load fails.
	 */
	public final void loadImage(ViewHolder holder, String imageUrl, ImageView thumb) {
		ViewHolder.rootOf(holder).setBackgroundColor(Color.parseColor(StringDecoder.decode("")));

		Glide.with(context)
				.asBitmap()
				.error(R.drawable.ic_default_placeholder_330_600)
				.placeholder(R.drawable.ic_default_placeholder_330_600)
				.addListener(new RequestListener<Bitmap>() {

					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
							boolean isFirstResource) {
						// Returning false leaves failure handling to Glide, which then shows the
						// error drawable.
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
							DataSource dataSource, boolean isFirstResource) {
						// Center-crop is applied only once a bitmap has arrived, so the
						// placeholder keeps the view's own scale type. Returning false lets Glide
						// still set the bitmap into the view.
						thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
						return false;
					}
				})
				.load(imageUrl)
				.into(thumb);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int pos) {
		String imageUrl = items.get(pos).getUrl();
		ImageView thumb = holder.getThumb();

		// Loading is skipped when the context is not an Activity, or when that activity is
		// finishing or destroyed, because Glide.with rejects a destroyed activity. A recycled row
		// skipped here keeps the image it showed before.
		if (context != null && context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				loadImage(holder, imageUrl, thumb);
			}
		}
	}

	
	public void setItems(final List<WallPaperItem> items) {
		this.items = items;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.view_wall_paper_holder, viewGroup, false);

		// Every row takes the full screen width and height from DisplayUtil, so a single item
		// fills the screen.
		Point size = DisplayUtil.getScreenSize(viewGroup.getContext());

		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		params.width = size.x;
		params.height = size.y;
		itemView.setLayoutParams(params);

		return new ViewHolder(itemView);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public FrameLayout frameLayout;
		public ImageView thumb;
		public ViewGroup rootView;


		public ViewHolder(View view) {
			super(view);
			thumb = view.findViewById(R.id.img_thumb);
			frameLayout = view.findViewById(R.id.list_player_root);
			rootView = view.findViewById(R.id.root_view);
		}

		public ViewGroup getRootView() {
			return rootView;
		}

		public ImageView getThumb() {
			return thumb;
		}

		/**
		 * Static accessor for the holder's root view, used by loadImage to set the background
		 * colour.
		 */
		public static ViewGroup rootOf(ViewHolder holder) {
			return holder.rootView;
		}
	}


}
