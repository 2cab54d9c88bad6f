/*
 * Builds edited bitmaps and records blur adjustments for the sticker editor. applyCircleMask and
 * applyRotatedMask composite a mask image over a source with a circle or a rotated band cut out of
 * it, so that the source shows through that shape. blurBitmap returns a RenderScript-blurred copy.
 * applyAdjust converts an adjustment from on-screen coordinates into background-bitmap pixels and
 * stores it on the target layer. dispatchAdjust uses isSameAdjust to compare the live blur with
 * the one saved in the album, and pushes an undo action only when they differ. All methods are
 * static and keep no state.
 */
package app.studio.photo.editor.cutout.cache6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.camera.focus.FocusItemState;
import app.blur.panel.ApiException;
import app.cache6.Album;
import app.cache6.UndoHistory;
import app.node.tree.ToolItem;
import app.panel.params.EffectParams;

import cn.selvorix.R;

import sugar.FocusBlurLayout;
import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;

public class AdEventDispatcher {

	public static void applyRenderBean(final StickerEditView2 ads, final Album album, EffectParams key) {
		ads.setRenderBeanAndIndex(album, key, 4);
	}

	/**
	 * Returns a new bitmap; SrcBitmap and mMaskBitmap are only read. The circle drawable is
	 * stretched into the square of side 2*radius centred on (x, y), with each edge truncated to
	 * int, so radius 50 at (200, 120) gives the box from 150,70 to 250,170.
	 */
	public static Bitmap applyCircleMask(Context context, Bitmap SrcBitmap, Bitmap mMaskBitmap, float radius, float x, float y) {
		boolean hasAlpha = SrcBitmap.hasAlpha();
		Bitmap circleMaskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.a4z);
		Rect src = new Rect(0, 0, circleMaskBitmap.getWidth(), circleMaskBitmap.getHeight());
		RectF dst = new RectF((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
		Bitmap destBitmap = SrcBitmap.copy(SrcBitmap.getConfig(), true);

		Canvas canvas = new Canvas(destBitmap);
		int mLayerWidth = SrcBitmap.getWidth();
		int mLayerHeight = SrcBitmap.getHeight();
		Paint maskPaint = new Paint();

		// DST_OUT erases the destination wherever the drawn circle is opaque, which punches the
		// hole in the mask layer.
		Xfermode xfermodeDstOut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
		if (hasAlpha) {
			//清介质区域至透明状态
			canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			// Because the canvas was cleared first, source pixels survive only inside the circle,
			// and the ADD step below puts them there.
			int sc = canvas.saveLayer(0.0F, 0.0F, mLayerWidth, mLayerHeight, null, 31);
			//将原图绘入介质区域
			canvas.drawBitmap(mMaskBitmap, 0.0F, 0.0F, maskPaint);
			//将遮罩绘入介质抠洞
			maskPaint.setXfermode(xfermodeDstOut);
			canvas.drawBitmap(circleMaskBitmap, src, dst, maskPaint);
			// Restoring composites the holed mask layer onto the cleared canvas.
			canvas.restoreToCount(sc);
			//新造一个图层图
			Bitmap circleLayerBitmap = SrcBitmap.copy(SrcBitmap.getConfig(), true);
			Canvas circleLayerCanvas = new Canvas(circleLayerBitmap);
			circleLayerCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			// This layer is limited to the circle's box. DST_IN below then keeps only the source
			// pixels under the circle's opaque area, so this bitmap holds just the circular cut of
			// the source.
			int clsc = circleLayerCanvas.saveLayer(dst.left, dst.top, dst.right, dst.bottom, null, 31);
			//将去背景图绘入图层
			maskPaint.setXfermode(null);
			circleLayerCanvas.drawBitmap(SrcBitmap, 0.0F, 0.0F, maskPaint);

			//用遮罩抠空图
			Xfermode xfermodeDstIn = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
			maskPaint.setXfermode(xfermodeDstIn);
			circleLayerCanvas.drawBitmap(circleMaskBitmap, src, dst, maskPaint);
			circleLayerCanvas.restoreToCount(clsc);
			//将图层和拼图合并绘入画布
			Xfermode xfermodeAdd = new PorterDuffXfermode(PorterDuff.Mode.ADD);
			maskPaint.setXfermode(xfermodeAdd);
			// ADD sums channel values, so the circular cut of the source fills the hole left in
			// the mask.
			canvas.drawBitmap(circleLayerBitmap, 0.0F, 0.0F, maskPaint);
		} else {
			//没有透明区域直接绘制
			int sc = canvas.saveLayer(0.0F, 0.0F, mLayerWidth, mLayerHeight, null, 31);
			canvas.drawBitmap(mMaskBitmap, 0.0F, 0.0F, maskPaint);
			maskPaint.setXfermode(xfermodeDstOut);
			canvas.drawBitmap(circleMaskBitmap, src, dst, maskPaint);
			canvas.restoreToCount(sc);
		}
		return destBitmap;
	}

	/**
	 * Works like applyCircleMask, but the cut-out is a band lineHeight tall through (x, y),
	 * rotated by angle degrees about that point. The band runs 2*r on each side of x, where r is
	 * the larger image side: an 800x600 image gives r 800 and a band 3200 long, so the band
	 * crosses the whole image at any angle while (x, y) lies inside it.
	 */
	public static Bitmap applyRotatedMask(Context context, Bitmap SrcBitmap, Bitmap mMaskBitmap, float lineHeight, float angle, float x, float y) {
		boolean hasAlpha = SrcBitmap.hasAlpha();
		Bitmap circleMaskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.a50);

		Bitmap destBitmap = SrcBitmap.copy(SrcBitmap.getConfig(), true);
		Canvas canvas = new Canvas(destBitmap);
		int mLayerWidth = SrcBitmap.getWidth();
		int mLayerHeight = SrcBitmap.getHeight();
		Paint maskPaint = new Paint();

		int r = Math.max(mLayerWidth, mLayerHeight);
		RectF dst = new RectF(x - 2 * r, y - lineHeight / 2, x + 2 * r, y + lineHeight / 2);
		Rect src = new Rect(0, 0, circleMaskBitmap.getWidth(), circleMaskBitmap.getHeight());

		Xfermode xfermodeDstOut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
		if (hasAlpha) {
			//新造一个图层
			Bitmap circleLayerBitmap = SrcBitmap.copy(SrcBitmap.getConfig(), true);
			Canvas circleLayerCanvas = new Canvas(circleLayerBitmap);
			circleLayerCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			int clsc = circleLayerCanvas.saveLayer(0, 0, mLayerWidth, mLayerHeight, null, 31);
			//将图层和去背景图的交集绘入图层
			maskPaint.setXfermode(null);
			// The rotation about (x, y) applies only to the band draw and is reversed right after,
			// so the SRC_IN source draw stays aligned with the bitmap.
			circleLayerCanvas.rotate(angle, x, y);
			circleLayerCanvas.drawBitmap(circleMaskBitmap, src, dst, maskPaint);
			circleLayerCanvas.rotate(-angle, x, y);
			Xfermode xfermodeSrcIn = new PorterDuffXfermode(Mode.SRC_IN);
			maskPaint.setXfermode(xfermodeSrcIn);
			// SRC_IN keeps source pixels only where the band was drawn.
			circleLayerCanvas.drawBitmap(SrcBitmap, 0.0F, 0.0F, maskPaint);
			circleLayerCanvas.restoreToCount(clsc);


			//将遮罩绘入截区
			canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			int scs = canvas.saveLayer(0, 0, mLayerWidth, mLayerHeight, null, 31);
			maskPaint.setXfermode(null);
			canvas.drawBitmap(mMaskBitmap, 0.0F, 0.0F, maskPaint);
			//用镂空图抠空遮罩
			canvas.rotate(angle, x, y);
			xfermodeDstOut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
			maskPaint.setXfermode(xfermodeDstOut);
			canvas.drawBitmap(circleMaskBitmap, src, dst, maskPaint);
			canvas.restoreToCount(scs);
			//将图层和拼图合并绘入画布
			Xfermode xfermodeAdd = new PorterDuffXfermode(PorterDuff.Mode.ADD);
			maskPaint.setXfermode(xfermodeAdd);
			canvas.drawBitmap(circleLayerBitmap, 0.0F, 0.0F, maskPaint);
		} else {
			//没有透明区域直接绘制
			int sc = canvas.saveLayer(0, 0, mLayerWidth, mLayerHeight, null, 31);
			canvas.drawBitmap(mMaskBitmap, 0.0F, 0.0F, maskPaint);
			// The restore below undoes this rotation, as in the alpha branch.
			canvas.rotate(angle, x, y);
			maskPaint.setXfermode(xfermodeDstOut);
			canvas.drawBitmap(circleMaskBitmap, src, dst, maskPaint);
			canvas.restoreToCount(sc);
		}
		return destBitmap;
	}

	/**
	 * Returns a blurred copy and leaves the input unchanged. The intrinsic is created for U8_4
	 * elements, so the bitmap is expected in a four-bytes-per-pixel config such as ARGB_8888. The
	 * int radius is passed straight to setRadius.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), true);
		// 初始化Renderscript，该类提供了RenderScript context，创建其他RS类之前必须先创建这个类，其控制RenderScript的初始化，资源管理，释放
		RenderScript rs = RenderScript.create(context);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap,
				Allocation.MipmapControl.MIPMAP_NONE,
				Allocation.USAGE_SCRIPT);
		Allocation outPutAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
		ScriptIntrinsicBlur blurInstric = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		// 设置模糊半径，范围0f<radius<=25f
		blurInstric.setRadius(radius);
		blurInstric.setInput(overlayAlloc);
		blurInstric.forEach(outPutAlloc);
		// The result must be copied out before the allocations are destroyed. Every RenderScript
		// object made here is released before returning.
		outPutAlloc.copyTo(newBitmap);
		overlayAlloc.destroy();
		outPutAlloc.destroy();
		blurInstric.destroy();
		rs.destroy();
		return newBitmap;
	}

	/**
	 * Works on adjustCopy rather than on adjust itself. A null key does nothing.
	 */
	public static void applyAdjust(final StickerEditView2 ads, EffectParams key, final ApiException adjust) {
		if (key == null) return;


		ApiException adjustCopy = adjust.copy();
		if (key.type == 21101) {//转换坐标系
			final FocusBlurLayout view = ads.getBlurMaskView();
			final Rect workRect = view.getWorkRect();
			// scale maps view pixels to background-bitmap pixels. With workRect left 40 and width
			// 500 and a bitmap 2000 wide, scale is 4, and a view centre x of 290 becomes (290 -
			// 40) * 4 = 1000.
			float scale = ads.getBackgroundBitmap().getWidth() *1.0f/ workRect.width();
			int tx = (int) ((view.getCenterX() - workRect.left) * scale);
			int ty = (int) ((view.getCenterY() - workRect.top) * scale);
			// Only types 101 and 102 get converted geometry; other types are applied with their
			// fields as given. For 102 the angle is kept unchanged, and radius holds half of the
			// scaled line height.
			switch (adjustCopy.type) {
				case 101:
					adjustCopy.centerX = tx;
					adjustCopy.centerY = ty;
					adjustCopy.radius = (int) (view.getRadius() * scale);
					break;
				case 102:
					adjustCopy.centerX = tx;
					adjustCopy.centerY = ty;
					adjustCopy.angle = view.getAngle();
					adjustCopy.radius = (int) (view.getLineHeight() * scale)/2;
					break;
			}
			ads.getStickerLayout().applyTo(null, adjustCopy);
			ads.getBackgroundLayerElement().blur = adjustCopy.copy();
			return;
		}
		// Other key types target the layer currently being handled. When no layer is handled, the
		// call has no effect.
		BaseLayer layer = ads.getStickerLayout().getHandingLayer();
		if (layer != null) {
			layer.getLayerData().blur = adjustCopy.copy();
			ads.getStickerLayout().applyTo(layer, adjustCopy);
		}
	}

	/**
	 * A missing dst matches a null src or a src of type 0. Otherwise the result comes from
	 * dst.equals(src).
	 */
	public static boolean isSameAdjust(ApiException src, ApiException dst){
		if(dst==null){
			if(src==null || src.type==0)return true;
			return false;
		}
		return dst.equals(src);
	}

	/**
	 * Pushes an undo action only when the live blur differs from the one saved in album, so
	 * repeated calls with no change add nothing. The 21101 path compares album's background item
	 * with the background element named layerHandingId and records a render action. Other keys
	 * compare the handing layer's album item with its layer data and record a layer action.
	 */
	public static void dispatchAdjust(UndoHistory dispatcher, StickerEditView2 ads, Album album, EffectParams key, String layerHandingId, boolean isVisible) {
		if (key.type == 21101) {
			final FocusItemState state = album.getBackgroundItem();
			final FocusItemState src = ads.getBackgroundLayerElementNamed(layerHandingId);
			if(isSameAdjust(state.blur, src.blur)){
				return;
			}
			// Visibility is updated only on the path that pushes an action.
			src.visible = isVisible;
			dispatcher.push(ToolItem.createRenderAction(dispatcher, src));
			return;
		}
		BaseLayer layer = ads.getStickerLayout().getHandingLayer();
		if (layer != null) {
			FocusItemState src = album.findItem(layer);
			FocusItemState dst = layer.getLayerData();
			// Stops when the layer has no album entry or no layer data.
			if(src == null || dst == null)return;
			if(isSameAdjust(src.blur, dst.blur)){
				return;
			}
			dst.visible = isVisible;
			dispatcher.push(ToolItem.createLayerAction(dispatcher, layer, key, 0));
		}
	}
}
