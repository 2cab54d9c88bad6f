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
    this(paramContext, paramAttributeSet, 0, 4, (DefaultConstructorMarker)null);
  }
  public NestedScrollingChildHelper scrollingChildHelper; public boolean isScrolling; public boolean isHorizontalDragging; public float lastX; public float lastY;
  private final NestedScrollingChildHelper getScrollingChildHelper() {
    if (this.scrollingChildHelper == null) {
      this.scrollingChildHelper = new NestedScrollingChildHelper(this);
    }
    
    NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
    Intrinsics.checkNotNull(nestedScrollingChildHelper);
    return nestedScrollingChildHelper;
  }
  
  private final void setNestedScrollingEnable(boolean paramBoolean) {
    getScrollingChildHelper().setNestedScrollingEnabled(paramBoolean);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "ev");
    switch (event.getAction()) {
      case 0:
        this.lastX = event.getX();
        this.lastY = event.getY();
        this.isScrolling = false;
        this.isHorizontalDragging = false;
        return super.dispatchTouchEvent(event);
      case 1:
        if (this.isScrolling) {
          getScrollingChildHelper().stopNestedScroll(0);
          return true;
        }
        return super.dispatchTouchEvent(event);
      case 3:
        if (this.isScrolling) {
          getScrollingChildHelper().stopNestedScroll(0);
        }
        return super.dispatchTouchEvent(event);
      case 2:
        float f1 = event.getY() - this.lastY;
        float f2 = event.getX() - this.lastX;
        if (canHorizontalDrag(f1, f2)) {
          if (DEBUG) {
            Log.d("DragTabLayout", "canHorizontalDrag");
          }

          this.isHorizontalDragging = true;
          super.dispatchTouchEvent(event);
          return false;
        } 
        
        if (canVerticalScroll(f1, f2)) {
          nestedScrollBy((int)f1);
        }

        return this.isScrolling;
    } 

    return super.dispatchTouchEvent(event);
  }

  public final void nestedScrollBy(int paramInt) {
    startNestedScroll(2, 0);
    dispatchNestedScroll(0, 0, 0, -paramInt, (int[])null,0);
    this.isScrolling = true;
  }
  
  public final boolean startNestedScroll(int paramInt1, int i) {
    return getScrollingChildHelper().startNestedScroll(paramInt1, i);
  }
  
  public final boolean canHorizontalDrag(float f1, float f2) {
    if (this.isScrolling) {
      return false;
    }
    
    boolean bool = false;
    if (Math.abs(f2) > this.touchSlop && Math.abs(f2) * 0.5F > Math.abs(f1)) {
      bool = true;
    }
    
    return (this.isHorizontalDragging || bool);
  }
  
  public final boolean canVerticalScroll(float f1, float f2) {
    return (this.isScrolling || (Math.abs(f1) > this.touchSlop && Math.abs(f1) > Math.abs(f2)));
  }
  
  public final boolean dispatchNestedScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int[] paramArrayOfint, int paramInt5) {
    return getScrollingChildHelper().dispatchNestedScroll(paramInt1, paramInt2, paramInt3, paramInt4, paramArrayOfint, paramInt5);
  }
  
  public DragTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    setNestedScrollingEnable(true);
    setTabRippleColor(null);
  }
}
