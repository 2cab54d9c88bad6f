/*
 * Draws a solid triangle filling the drawable's width and height, pointing left, up, right or down
 * depending on shape. The path is rebuilt whenever the bounds change, and draw builds it lazily if
 * no bounds change has happened yet. Colour, alpha and colour filter all go to one Paint, which
 * getOpacity also reads.
 */
package app.camera.core.capture.lib.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

/**
 * A {@link ColorDrawable} that fills a triangle with a single color. The shape selects the
 * direction the triangle points to: 0 left, 1 up, 2 right, 3 down.
 */
public class Builder extends ColorDrawable {

	public final Paint paint;
	public final int backgroundColor = Color.TRANSPARENT;
	public final int shape;
	/**
	 * Built by updatePath; null until the first bounds change or draw.
	 */
	public Path path;

	public Builder(@ColorInt final int color, final int shape) {
		super();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		this.shape = shape;			

	}

	@Override
	public void draw(final Canvas canvas) {
		// Fill the canvas with the background color
		canvas.drawColor(backgroundColor);
		// Covers drawing before onBoundsChange has ever run, so drawPath never gets a null path.
		if (path == null) {
			updatePath(getBounds());
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public int getOpacity() {
		if (paint.getColorFilter() != null)
			return PixelFormat.TRANSLUCENT;

		// The unsigned shift keeps only the top byte, the alpha: 0x80FF0000 gives 128, which is
		// TRANSLUCENT.
		final int alpha = paint.getColor() >>> 24;
		if (alpha == 0)
			return PixelFormat.TRANSPARENT;
		if (alpha == 255)
			return PixelFormat.OPAQUE;
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void onBoundsChange(final Rect bounds) {
		super.onBoundsChange(bounds);
		updatePath(bounds);
	}

	@Override
	public void setAlpha(final int alpha) {
		paint.setAlpha(alpha);
	}

	/**
	 * Sets the fill color.
	 *
	 * @param color
	 *            The fill color
	 */
	@Override
	public void setColor(@ColorInt final int color) {
		paint.setColor(color);
	}

	@Override
	public void setColorFilter(final ColorFilter cf) {
		paint.setColorFilter(cf);
	}


	/**
	 * Updates the Path to be drawn for the currently selected {@link #shape}.
	 *
	 * @param bounds
	 *            the bounds of the Drawable
	 */
	public final synchronized void updatePath(final Rect bounds) {
		path = new Path();
		switch (shape) {

		// Points up: for 100x50 bounds, the base runs along y=50 and the apex is at (50,0).
		case 1: {
			path.moveTo(0, bounds.height());
			// Integer division, so a width of 101 puts the apex at x=50.
			path.lineTo(bounds.width() / 2, 0);
			path.lineTo(bounds.width(), bounds.height());
			path.lineTo(0, bounds.height());
			break;
		}
		// Points right: the left edge is the base and the tip is at (width, height/2).
		case 2: {
			path.moveTo(0, 0);
			path.lineTo(bounds.width(), bounds.height() / 2);
			path.lineTo(0, bounds.height());
			path.lineTo(0, 0);
			break;
		}
		// Points left: the right edge is the base and the tip is at (0, height/2).
		case 0: {
			path.moveTo(bounds.width(), bounds.height());
			path.lineTo(0, bounds.height() / 2);
			path.lineTo(bounds.width(), 0);
			path.lineTo(bounds.width(), bounds.height());
			break;
		}
		// Points down: the top edge is the base and the tip is at (width/2, height).
		case 3: {
			path.moveTo(0, 0);
			path.lineTo(bounds.width() / 2, bounds.height());
			path.lineTo(bounds.width(), 0);
			path.lineTo(0, 0);
			break;
		}
		}

		path.close();
	}


}
