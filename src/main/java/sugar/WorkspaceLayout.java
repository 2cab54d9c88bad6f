/*
 * Hosts one DragView per unselected panel item, places each child at its item's location, and
 * computes ten fixed slot rectangles plus top, left and right region rectangles used for hit
 * testing. setup must run first: it stores the panel, rebuilds the children, records containerRect
 * and then lays out the slots, and rebuildChildren and layoutSlots throw without a panel. Child
 * index i always matches elements index i because both are filled in the same order, which
 * onLayout, updateIcon and the slide animations rely on. Slots sit below containerRect.bottom,
 * while element locations are in this view's own coordinates, so conversions add or subtract that
 * bottom edge.
 */
package sugar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;
import kotlin.Unit;

import app.camera.element.panel.CameraElementPanel;
import app.camera.element.panel.TopSheetItem;
import app.paging.ImageUtils;

public final class WorkspaceLayout extends FrameLayout implements View.OnLongClickListener, View.OnClickListener
{
	public View.OnLongClickListener elementLongClickListener;
	public View.OnClickListener elementClickListener;

	public final ArrayList<RectF> slots = new ArrayList<>();
	public CameraElementPanel elementHelper;
	/**
	 * Id of the one element findItemAt and isEmptyTouch will accept as occupying a slot.
	 */
	public int tempValidRectElementId;

	public final RectF topRect = new RectF();
	public final RectF leftRect = new RectF();
	public final RectF rightRect = new RectF();

	/**
	 * Its bottom edge is the vertical offset between slot coordinates and this view's coordinates.
	 */
	public final RectF containerRect = new RectF();

	/**
	 * Kept in the same order as the child views.
	 */
	public final ArrayList<TopSheetItem> elements = new ArrayList<>();

	public WorkspaceLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Counts elements whose location lies wholly inside leftRect; a count that wraps past the int
	 * range is reported as an overflow instead of returning a negative number.
	 */
	private final int getInLeftLineCount()
	{
		int n = 0;
		Iterator<TopSheetItem> it = this.elements.iterator();
		while (it.hasNext())
		{
			TopSheetItem elem = it.next();
			if (this.leftRect.contains(new RectF(elem.getLocation())) && (n = n + 1) < 0)
			{
				CollectionsKt.throwCountOverflow();
				throw null;
			}
		}
		return n;
	}

	private final int getInRightLineCount()
	{
		int n = 0;
		Iterator<TopSheetItem> it = this.elements.iterator();
		while (it.hasNext())
		{
			TopSheetItem elem = it.next();
			if (this.rightRect.contains(new RectF(elem.getLocation())) && (n = n + 1) < 0)
			{
				CollectionsKt.throwCountOverflow();
				throw null;
			}
		}
		return n;
	}

	private final int getInTopLineCount()
	{
		int n = 0;
		Iterator<TopSheetItem> it = this.elements.iterator();
		while (it.hasNext())
		{
			TopSheetItem elem = it.next();
			if (this.topRect.contains(new RectF(elem.getLocation())) && (n = n + 1) < 0)
			{
				CollectionsKt.throwCountOverflow();
				throw null;
			}
		}
		return n;
	}

	public final int getTempValidRectElementId()
	{
		return this.tempValidRectElementId;
	}

	public void onClick(View view)
	{
		View.OnClickListener onClickListener = this.elementClickListener;
		if (onClickListener != null)
		{
			onClickListener.onClick(view);
		}
	}

	/**
	 * Each child is laid out at the location of the element with the same index; a child with no
	 * matching element is left where it was.
	 */
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int childCount = getChildCount();
		if (childCount > 0)
		{
			int index = 0;
			while (true)
			{
				int next = index + 1;
				TopSheetItem element = CollectionsKt.getOrNull(this.elements, index);
				if (element != null)
				{
					View child = getChildAt(index);
					if (child != null)
					{
						child.layout(element.getLocation().left, element.getLocation().top, element.getLocation().right, element.getLocation().bottom);
					}
				}
				if (next >= childCount)
				{
					return;
				}
				index = next;
			}
		}
	}

	/**
	 * Returns false when no listener is set, so the long press is not consumed.
	 */
	public boolean onLongClick(View view)
	{
		View.OnLongClickListener onLongClickListener = this.elementLongClickListener;
		if (onLongClickListener == null)
		{
			return false;
		}
		return onLongClickListener.onLongClick(view);
	}

	public final void setElementClickListener(View.OnClickListener onClickListener)
	{
		this.elementClickListener = onClickListener;
	}

	public final void setElementLongClickListener(View.OnLongClickListener onLongClickListener)
	{
		this.elementLongClickListener = onLongClickListener;
	}

	public final void setTempValidRectElementId(int id)
	{
		this.tempValidRectElementId = id;
	}

	/**
	 * Finds the first element with id 20002 and does nothing when none exists. Its icon state is
	 * set to 0 before the view slides from translationY back to 0 over 200 ms, and the child's
	 * icon is refreshed from the element when the animation ends.
	 */
	public final void animateSlideIn(float translationY)
	{
		int index = -1;
		int i = 0;
		Iterator it = this.elements.iterator();
		while (true)
		{
			if (it.hasNext())
			{
				if (((TopSheetItem) it.next()).getId() == 20002)
				{
					index = i;
					break;
				}
				i++;
			}
			else
			{
				break;
			}
		}
		TopSheetItem element = CollectionsKt.getOrNull(this.elements, index);
		if (element == null)
		{
			return;
		}
		element.setIconState(0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", translationY, 0.0f);
		animator.setDuration(200L);
		Intrinsics.checkNotNullExpressionValue(animator, "");
		final int childIndex = index;
		animator.addListener(new Animator.AnimatorListener()
		{
			public void onAnimationStart(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
			}

			public void onAnimationEnd(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
				View child = WorkspaceLayout.this.getChildAt(childIndex);
				DragView dragView = null;
				if (child instanceof DragView)
				{
					dragView = (DragView) child;
				}
				if (dragView != null)
				{
					dragView.setIcon(element.getIcon());
				}
			}

			public void onAnimationCancel(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
			}

			public void onAnimationRepeat(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
			}
		});
		animator.start();
	}

	/**
	 * Shifts the given rectangle in place from slot coordinates to this view's coordinates, then
	 * rounds outward so the integer Rect covers every partial pixel. Callers should pass a copy,
	 * such as the one getSlotAt returns.
	 */
	public final Rect toLayoutRect(RectF rectF)
	{
		Intrinsics.checkNotNullParameter(rectF, "rectF");
		rectF.offset(0.0f, -this.containerRect.bottom);
		Rect rect = new Rect();
		rectF.roundOut(rect);
		return rect;
	}

	/**
	 * Regions are tried in the order top, left, right; a rectangle in none of them gives null.
	 */
	public final String getRectSide(RectF rectF)
	{
		if (isInTopRect(rectF))
		{
			return "top";
		}
		if (isInLeftRect(rectF))
		{
			return "left";
		}
		if (isInRightRect(rectF))
		{
			return "right";
		}
		return null;
	}

	// Three slots along the top, five down the right edge and two down the left edge.
	public final void layoutSlots()
	{
		// Worked example with itemSize 60 and a 20 dp gap of 40 pixels: top slots 0 to 2 start at
		// x = 100, 200 and 300, all at y = containerRect.bottom. Right slots 3 to 7 sit at x =
		// panelWidth - 60, starting one item below that top row, and left slots 8 and 9 sit at x =
		// 0, also starting one item down. The region rectangles span slots 0 to 2, 3 to 7 and 8 to
		// 9.
		CameraElementPanel elementPanel = this.elementHelper;
		if (elementPanel != null)
		{
			int panelWidth = elementPanel.getPanelWidth();
			int itemSize = elementPanel.getItemSize();
			// Cleared first so repeated calls rebuild the ten slots, and the fixed indices used
			// for the regions below stay correct.
			this.slots.clear();
			Context context = getContext();
			Intrinsics.checkNotNullExpressionValue(context, "context");
			float gap = ImageUtils.dpToPx(context, 20.0f);
			int column = 1;
			while (true)
			{
				int nextColumn = column + 1;
				RectF topSlot = new RectF();
				topSlot.left = ((float) column * gap) + ((float) (column * itemSize));
				topSlot.top = this.containerRect.bottom;
				topSlot.right = topSlot.left + ((float) itemSize);
				topSlot.bottom = topSlot.top + ((float) itemSize);
				this.slots.add(topSlot);
				if (nextColumn >= 4)
				{
					// Set once the third top slot exists, since it reads slot index 2.
					this.topRect.set(CollectionsKt.first(this.slots).left, CollectionsKt.first(this.slots).top, this.slots.get(2).right, CollectionsKt.first(this.slots).bottom);
					int rightRow = 0;
					while (true)
					{
						int nextRightRow = rightRow + 1;
						RectF rightSlot = new RectF();
						rightSlot.left = ((float) panelWidth) - ((float) itemSize);
						rightSlot.top = this.containerRect.bottom + ((float) (nextRightRow * itemSize));
						rightSlot.right = (float) panelWidth;
						rightSlot.bottom = rightSlot.top + ((float) itemSize);
						this.slots.add(rightSlot);
						if (nextRightRow >= 5)
						{
							this.rightRect.set(this.slots.get(3).left, this.slots.get(3).top, this.slots.get(3).right, this.slots.get(7).bottom);
							int leftRow = 0;
							while (true)
							{
								int nextLeftRow = leftRow + 1;
								RectF leftSlot = new RectF();
								leftSlot.left = 0.0f;
								leftSlot.top = this.containerRect.bottom + ((float) (nextLeftRow * itemSize));
								leftSlot.right = (float) itemSize;
								leftSlot.bottom = leftSlot.top + ((float) itemSize);
								this.slots.add(leftSlot);
								if (nextLeftRow >= 2)
								{
									this.leftRect.set(0.0f, this.slots.get(8).top, this.slots.get(8).right, this.slots.get(9).bottom);
									return;
								}
								leftRow = nextLeftRow;
							}
						}
						else
						{
							rightRow = nextRightRow;
						}
					}
				}
				else
				{
					column = nextColumn;
				}
			}
		}
		else
		{
			throw new NullPointerException("must invoke setup first");
		}
	}

	public final boolean isInRightRect(RectF rectF)
	{
		if (rectF == null)
		{
			return false;
		}
		return this.rightRect.contains(rectF);
	}

	public final void rebuildChildren()
	{
		CameraElementPanel elementPanel = this.elementHelper;
		if (elementPanel != null)
		{
			// The first child's rotation is read before the views are removed, so the new children
			// start at the orientation the old ones had.
			Collection<TopSheetItem> items = elementPanel.getUnselectedItems();
			float rotation = 0.0f;
			View child = getChildAt(0);
			if (child != null)
			{
				rotation = child.getRotation();
			}
			// Views and elements are cleared together to keep their indices aligned; with no items
			// the layout is left empty.
			removeAllViewsInLayout();
			this.elements.clear();
			if (!items.isEmpty())
			{
				this.elements.addAll(items);
				int elementSize = elementPanel.getItemSize();
				int n = this.elements.size();
				if (n > 0)
				{
					int index = 0;
					while (true)
					{
						int next = index + 1;
						TopSheetItem element = this.elements.get(index);
						Intrinsics.checkNotNullExpressionValue(element, "mWorkspaceElements[i]");
						Context context = getContext();
						Intrinsics.checkNotNullExpressionValue(context, "context");
						DragView dragView = new DragView(context);
						dragView.setElementInfo(element);
						dragView.setIcon(element.getIcon());
						// The element with id 20002 is never given the saved rotation.
						if (element.getId() != 20002)
						{
							dragView.setRotation(rotation);
						}
						// This layout is the listener for every child and forwards events to the
						// element listeners, so those can be replaced without touching the
						// children.
						dragView.setOnClickListener(this);
						dragView.setOnLongClickListener(this);
						// Each child is added as an itemSize square.
						addView(dragView, elementSize, elementSize);
						if (next >= n)
						{
							return;
						}
						index = next;
					}
				}
			}
		}
		else
		{
			throw new NullPointerException("must invoke setup first");
		}
	}

	/**
	 * Finds the child by matching element id; when no element matches, the index stays -1,
	 * getChildAt returns null and nothing changes.
	 */
	public final void updateIcon(TopSheetItem element)
	{
		int index = -1;
		Intrinsics.checkNotNullParameter(element, "element");
		int i = 0;
		Iterator it = this.elements.iterator();
		while (true)
		{
			if (it.hasNext())
			{
				if (((TopSheetItem) it.next()).getId() == element.getId())
				{
					index = i;
					break;
				}
				i++;
			}
			else
			{
				break;
			}
		}
		View child = getChildAt(index);
		DragView dragView = null;
		if (child instanceof DragView)
		{
			dragView = (DragView) child;
		}
		if (dragView != null)
		{
			dragView.setIcon(element.getIcon());
		}
	}

	/**
	 * Returns the first slot containing the point, or null. A copy is returned so that callers
	 * such as toLayoutRect, which offsets its argument, leave the stored slots unchanged.
	 */
	public final RectF getSlotAt(float x, float y)
	{
		RectF rectF = null;
		Iterator it = this.slots.iterator();
		while (true)
		{
			if (it.hasNext())
			{
				Object next = it.next();
				if (((RectF) next).contains(x, y))
				{
					rectF = (RectF) next;
					break;
				}
			}
			else
			{
				break;
			}
		}
		if (rectF == null)
		{
			return null;
		}
		return new RectF(rectF);
	}

	/**
	 * Only the element whose id equals tempValidRectElementId is considered; it matches when the
	 * centre of its location, moved down by containerRect.bottom into slot coordinates, lies
	 * inside the given rectangle. Returns null for a null rectangle or no match.
	 */
	public final TopSheetItem findItemAt(RectF rectF)
	{
		Object found = null;
		if (rectF == null)
		{
			return null;
		}
		// Accepts only the element whose id matches tempValidRectElementId.
		final class IdMatcher extends Lambda implements Function1
		{
			public IdMatcher()
			{
				super(1);
			}

			@Override
			public Object invoke(Object o)
			{
				return matches((TopSheetItem) o);
			}

			public final boolean matches(TopSheetItem it)
			{
				Intrinsics.checkNotNullParameter(it, "it");
				return it.getId() == WorkspaceLayout.this.getTempValidRectElementId();
			}
		}
		Iterator iterator = SequencesKt.filter(CollectionsKt.asSequence(this.elements), new IdMatcher()).iterator();
		while (iterator.hasNext())
		{
			Object next = iterator.next();
			TopSheetItem element = (TopSheetItem) next;
			if (rectF.contains(element.getLocation().centerX(), element.getLocation().centerY() + this.containerRect.bottom))
			{
				found = next;
				break;
			}
		}
		return (TopSheetItem) found;
	}

	public final void setup(CameraElementPanel cameraElementPanel, RectF rectF)
	{
		if (cameraElementPanel != null)
		{
			this.elementHelper = cameraElementPanel;
			rebuildChildren();
			if (rectF != null)
			{
				// Recorded before layoutSlots because every slot is positioned below this
				// rectangle's bottom edge; a null rectangle keeps the previous bounds.
				this.containerRect.set(rectF);
			}
			layoutSlots();
			return;
		}
		throw new NullPointerException("elementHelper must not null ");
	}

	/**
	 * Asks every DragView child to move from fromDegrees to toDegrees; other child views are
	 * skipped.
	 */
	public final void moveChildren(float fromDegrees, float toDegrees)
	{
		int childCount = getChildCount();
		if (childCount > 0)
		{
			int index = 0;
			while (true)
			{
				int next = index + 1;
				View childAt = getChildAt(index);
				if (childAt != null && (childAt instanceof DragView))
				{
					DragView.move((DragView) childAt, fromDegrees, toDegrees, 0L, 4, null);
				}
				if (next >= childCount)
				{
					return;
				}
				index = next;
			}
		}
	}

	public final boolean isInLeftRect(RectF rectF)
	{
		if (rectF == null)
		{
			return false;
		}
		return this.leftRect.contains(rectF);
	}

	public final boolean isInTopRect(RectF rectF)
	{
		if (rectF == null)
		{
			return false;
		}
		return this.topRect.contains(rectF);
	}

	/**
	 * Mirror of animateSlideIn: the element with id 20002 gets icon state 1, the view slides from
	 * 0 to translationY over 200 ms, and at the end the child's icon is refreshed before
	 * animateEnd runs. Without that element the method returns and animateEnd is never called.
	 */
	public final void animateSlideOut(float translationY, final Function0<Unit> animateEnd)
	{
		int index = -1;
		Intrinsics.checkNotNullParameter(animateEnd, "animateEnd");
		int i = 0;
		Iterator it = this.elements.iterator();
		while (true)
		{
			if (it.hasNext())
			{
				if (((TopSheetItem) it.next()).getId() == 20002)
				{
					index = i;
					break;
				}
				i++;
			}
			else
			{
				break;
			}
		}
		TopSheetItem element = CollectionsKt.getOrNull(this.elements, index);
		if (element == null)
		{
			return;
		}
		element.setIconState(1);
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0.0f, translationY);
		animator.setDuration(200L);
		Intrinsics.checkNotNullExpressionValue(animator, "");
		final int childIndex = index;
		animator.addListener(new Animator.AnimatorListener()
		{
			public void onAnimationStart(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
			}

			public void onAnimationEnd(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
				View child = WorkspaceLayout.this.getChildAt(childIndex);
				DragView dragView = null;
				if (child instanceof DragView)
				{
					dragView = (DragView) child;
				}
				if (dragView != null)
				{
					dragView.setIcon(element.getIcon());
				}
				animateEnd.invoke();
			}

			public void onAnimationCancel(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
			}

			public void onAnimationRepeat(Animator animation)
			{
				Intrinsics.checkNotNullParameter(animation, "animator");
			}
		});
		animator.start();
	}

	/**
	 * A touch is empty when it falls outside every slot, or when its slot holds no element
	 * matching tempValidRectElementId; the event's coordinates are compared with the slots
	 * directly.
	 */
	public final boolean isEmptyTouch(MotionEvent motionEvent)
	{
		Intrinsics.checkNotNullParameter(motionEvent, "ev");
		RectF slotAt = getSlotAt(motionEvent.getX(), motionEvent.getY());
		if (slotAt == null)
		{
			return true;
		}
		return findItemAt(slotAt) == null;
	}
}
