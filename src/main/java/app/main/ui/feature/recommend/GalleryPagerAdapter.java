/*
 * Pages through image files given as paths, each page a zoomable PhotoPageView filled
 * asynchronously with Glide while a progress view shows. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged from setItems or clear destroys and rebuilds all
 * pages. The context becomes each page's listener when it implements
 * PhotoPageView.AdEventCallback.
 */
package app.main.ui.feature.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.List;

import cn.selvorix.R;

import sugar.PhotoPageView;

public class GalleryPagerAdapter extends PagerAdapter {
	public List<String> items;

	public Context context = null;
	public PhotoPageView.AdEventCallback listener = null;

	public GalleryPagerAdapter(Context context) {
		this.context = context;

		if (context instanceof PhotoPageView.AdEventCallback) {
			this.listener = (PhotoPageView.AdEventCallback) context;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated root as the page key, so identity is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// A PhotoPageView key is recycled and cut from its listener before removal; any other key
		// is only removed from the container.
		if (object instanceof PhotoPageView) {
			PhotoPageView pageView = (PhotoPageView) object;
			pageView.recycle();
			pageView.setListener((null));
			container.removeView(pageView);
		} else {
			container.removeView((View) object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View root = LayoutInflater.from(context).inflate(R.layout.ud, container, false);
		container.addView(root);

		final PhotoPageView pageView = (PhotoPageView) root.findViewById(R.id.adv);
		final View progress = root.findViewById(R.id.a8p);

		pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pageView.setZoomEnabled(true);

		pageView.setListener(listener);

		loadImage(pageView, position, progress);
		pageView.setVisibility(View.VISIBLE);

		return root;
	}

	public final void loadImage(final PhotoPageView pageView, final int position, final View progress) {
		// position must index into items; the progress view stays visible until the bitmap
		// arrives.
		String path = items.get(position);
		File file = new File(path);
		//这个不能去掉，否则，在原文件覆盖的时候不会更新的
		String sign = String.valueOf(file.lastModified());
		progress.setVisibility(View.VISIBLE);//image loading...
		// Disk caching is off, so each page load decodes the file again unless memory already
		// holds that path with the same signature.
		RequestOptions options = new RequestOptions().signature(new ObjectKey(sign))
				.diskCacheStrategy(DiskCacheStrategy.NONE);
		Glide.with(context.getApplicationContext()).asBitmap().load(file)
				.priority(Priority.IMMEDIATE).apply(options)
				.fitCenter().into(new BitmapImageViewTarget(pageView) {
			@Override
			public void setResource(Bitmap resource) {
				pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				pageView.setBitmap(resource);
				// The position is stored both as the plain tag and under the adv id key.
				pageView.setTag(position);
				pageView.setTag(R.id.adv, position);
				progress.setVisibility(View.GONE);
			}
		});
	}

	public void setItems(List<String> paths, int pos) {
		// The list is kept by reference and not copied, so clear() empties the caller's list as
		// well.
		items = paths;
		notifyDataSetChanged();
	}

	public void clear() {
		if (items != null) {
			items.clear();
			items = null;
			notifyDataSetChanged();
		}
	}
}
