/*
 * Draws a segmented ring in its own onDraw: one full circle when there is a single segment,
 * otherwise equal arcs separated by fixed gaps, with the first ringSelectedCount arcs in the
 * selected color and the rest in the normal color. onMeasure derives the center, radius and arc
 * bounds from the measured width alone. loadAttributes reads colors and stroke width and then
 * configures both paints, so the count setters only store values and request a redraw.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import app.camera.core.R;

public final class CircularRingView extends FrameLayout
{
	public float radius;
	public float ringWidth;
	public int selectedColor;
	public float centerY;
	public float centerX;
	public int normalColor;
	public int ringSelectedCount;
	public final Paint normalPaint = new Paint();
	public final Paint selectedPaint = new Paint();
	public final RectF ringBounds = new RectF();
	// Gap between two segments, in degrees.
	public final int gapAngle;
	// Segments start at the top of the circle.
	public final int startAngle;
	public int ringCount;

	public CircularRingView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		Intrinsics.checkNotNullParameter(context, "context");
		this.gapAngle = 6;
		this.startAngle = -90;
		this.ringCount = 1;
		// FrameLayout normally skips its own drawing; clearing this flag lets onDraw run.
		setWillNotDraw(false);
		loadAttributes(attributeSet, 0);
	}

	public void onDraw(Canvas canvas)
	{
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		super.onDraw(canvas);
		int count = this.ringCount;
		if (count == 1)
		{
			// A single segment ignores the selected count and is always drawn in the selected
			// paint.
			canvas.drawCircle(this.centerX, this.centerY, this.radius, this.selectedPaint);
			return;
		}
		// With 4 segments and a 6-degree gap, each arc sweeps (360 - 24) / 4 = 84 degrees.
		float sweepAngle = (360 - this.gapAngle * count) * 1.0f / count;
		int selected = this.ringSelectedCount;
		if (selected > 0)
		{
			int index = 0;
			while (true)
			{
				int next = index + 1;
				// Each arc begins half a gap past the top, so with 4 segments the starts are -87,
				// -87 + 90 = 3, 93 and 183.
				canvas.drawArc(this.ringBounds, (this.gapAngle + sweepAngle) * index + (this.startAngle + this.gapAngle / 2.0f), sweepAngle, false, this.selectedPaint);
				if (next >= selected)
				{
					break;
				}
				index = next;
			}
		}
		int normal = this.ringCount - this.ringSelectedCount;
		if (normal > 0)
		{
			int index = 0;
			while (true)
			{
				int next = index + 1;
				// Normal arcs continue where the selected ones stopped, offset by
				// ringSelectedCount slots.
				float arcStart = this.startAngle + this.gapAngle / 2.0f + (this.gapAngle + sweepAngle) * (index + this.ringSelectedCount);
				canvas.drawArc(this.ringBounds, arcStart, sweepAngle, false, this.normalPaint);
				if (next >= normal)
				{
					return;
				}
				index = next;
			}
		}
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float halfRing = this.ringWidth / 2;
		// The stroke straddles the path, so insetting by half the ring width keeps it inside the
		// view.
		this.radius = (getMeasuredWidth() / 2) - halfRing;
		this.centerX = getMeasuredWidth() / 2.0f;
		this.centerY = getMeasuredWidth() / 2.0f;
		this.ringBounds.setEmpty();
		this.ringBounds.set(halfRing, halfRing, getMeasuredWidth() - halfRing, getMeasuredWidth() - halfRing);
	}

	public final void setRingCount(int count)
	{
		// With one segment or fewer, any previous selection is cleared.
		if (count <= 1)
		{
			this.ringSelectedCount = 0;
		}
		this.ringCount = count;
		postInvalidate();
	}

	public final void setRingSelectedCount(int count)
	{
		int n = this.ringCount;
		// Capped at ringCount so the normal arc count computed in onDraw never goes negative.
		this.ringSelectedCount = count > n ? n : count;
		postInvalidate();
	}

	public final void updatePaints()
	{
		this.normalPaint.setAntiAlias(true);
		this.normalPaint.setColor(this.normalColor);
		this.normalPaint.setStyle(Paint.Style.STROKE);
		this.normalPaint.setStrokeWidth(this.ringWidth);
		this.selectedPaint.setAntiAlias(true);
		this.selectedPaint.setColor(this.selectedColor);
		this.selectedPaint.setStyle(Paint.Style.STROKE);
		this.selectedPaint.setStrokeWidth(this.ringWidth);
	}

	public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr)
	{
		if (attributeSet == null)
		{
			return;
		}
		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CircularRingFrameLayout, defStyleAttr, 0);
		this.normalColor = typedArray.getColor(R.styleable.CircularRingFrameLayout_normal_color, 1308622847);
		this.selectedColor = typedArray.getColor(R.styleable.CircularRingFrameLayout_selected_color, Color.WHITE);
		this.ringWidth = typedArray.getDimension(R.styleable.CircularRingFrameLayout_ring_width, 4.0f);
		// The TypedArray must be recycled after reading.
		typedArray.recycle();
		updatePaints();
	}
}
