/*
 * A TabLayout that sorts each touch gesture into either a horizontal drag, which the tabs handle,
 * or a vertical drag, which it reports to a nested-scrolling parent. dispatchTouchEvent records
 * the down point. On each move it compares the offset from that point with the touch slop and
 * picks one direction. isHorizontalDragging and isScrolling are cleared on every down and stay set
 * for the rest of the gesture once set. Up or cancel stops any nested scroll that was started. The
 * NestedScrollingChildHelper is created lazily, and the constructor enables nested scrolling on
 * it.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChildHelper;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DragTabLayout
  extends TabLayout
{
  public static final boolean DEBUG = false;
  public final int touchSlop;
  
  // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr
  public DragTabLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2, DefaultConstructorMarker paramDefaultConstructorMarker) {
    this(paramContext, (paramInt2 & 2) != 0 ? null : paramAttributeSet, (paramInt2 & 4) != 0 ? 0 : paramInt1);
  }
  
  public DragTabLayout(Context paramContext, AttributeSet paramAttributeSet) {
    // Mask 4 makes the delegating constructor use defStyleAttr 0 while keeping attrs, so the 0
    // passed here is ignored.
    this(paramContext, paramAttributeSet, 0, 4, (DefaultConstructorMarker)null);
  }
  public NestedScrollingChildHelper scrollingChildHelper; public boolean isScrolling; public boolean isHorizontalDragging; public float lastX; public float lastY;
  /**
   * Created on first use; the Kotlin not-null check cannot fail because the field was just
   * assigned.
   */
  private final NestedScrollingChildHelper getScrollingChildHelper() {
    if (this.scrollingChildHelper == null) {
      this.scrollingChildHelper = new NestedScrollingChildHelper(this);
    }
    
    NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
    Intrinsics.checkNotNull(nestedScrollingChildHelper);
    return nestedScrollingChildHelper;
  }
  
  private final void setNestedScrollingEnable(boolean enabled) {
    getScrollingChildHelper().setNestedScrollingEnabled(enabled);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The Kotlin check throws if event is null.
    Intrinsics.checkNotNullParameter(event, "ev");
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.lastX = event.getX();
        this.lastY = event.getY();
        this.isScrolling = false;
        this.isHorizontalDragging = false;
        // Every down is forwarded so TabLayout always sees the start of the gesture.
        return super.dispatchTouchEvent(event);
      case MotionEvent.ACTION_UP:
        // Once a vertical scroll has taken over, the up is consumed and TabLayout never receives
        // it.
        if (this.isScrolling) {
          getScrollingChildHelper().stopNestedScroll(0);
          return true;
        }
        return super.dispatchTouchEvent(event);
      case MotionEvent.ACTION_CANCEL:
        // Cancel is always forwarded, after stopping any nested scroll.
        if (this.isScrolling) {
          getScrollingChildHelper().stopNestedScroll(0);
        }
        return super.dispatchTouchEvent(event);
      case MotionEvent.ACTION_MOVE:
        // Offsets are measured from the down point, because lastX and lastY are updated only on
        // down.
        float dy = event.getY() - this.lastY;
        float dx = event.getX() - this.lastX;
        if (canHorizontalDrag(dy, dx)) {
          if (DEBUG) {
            Log.d("DragTabLayout", "canHorizontalDrag");
          }

          this.isHorizontalDragging = true;
          // The move is passed to TabLayout, but its result is ignored and false is returned.
          super.dispatchTouchEvent(event);
          return false;
        } 
        
        if (canVerticalScroll(dy, dx)) {
          nestedScrollBy((int)dy);
        }

        // A move that fits neither direction, such as dx 20 and dy 15, is not forwarded and
        // returns false until a direction is chosen.
        return this.isScrolling;
    } 

    return super.dispatchTouchEvent(event);
  }

  public final void nestedScrollBy(int dy) {
    // Axis 2 is the vertical scroll axis and type 0 is a touch scroll; this runs on every vertical
    // move.
    startNestedScroll(2, 0);
    // The finger offset is negated and reported entirely as unconsumed, so a finger 30px below the
    // down point sends dyUnconsumed -30.
    dispatchNestedScroll(0, 0, 0, -dy, (int[])null,0);
    this.isScrolling = true;
  }
  
  public final boolean startNestedScroll(int axes, int type) {
    return getScrollingChildHelper().startNestedScroll(axes, type);
  }
  
  public final boolean canHorizontalDrag(float dy, float dx) {
    if (this.isScrolling) {
      return false;
    }
    
    boolean bool = false;
    // With slop 8, dx 20 and dy 9, both tests pass, since 20 > 8 and 10 > 9; a dy of 11 would fail
    // the ratio test.
    if (Math.abs(dx) > this.touchSlop && Math.abs(dx) * 0.5F > Math.abs(dy)) {
      bool = true;
    }
    
    return (this.isHorizontalDragging || bool);
  }
  
  public final boolean canVerticalScroll(float dy, float dx) {
    // A vertical scroll needs dy beyond the slop and larger than dx; once scrolling has started,
    // this stays true until the next down.
    return (this.isScrolling || (Math.abs(dy) > this.touchSlop && Math.abs(dy) > Math.abs(dx)));
  }
  
  public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
    return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
  }
  
  public DragTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    // The system touch slop, already scaled to pixels for this display.
    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    setNestedScrollingEnable(true);
    setTabRippleColor(null);
  }
}
