/*
 * A horizontal text picker: the selected string is drawn bold in the centre, shifted by the
 * current drag, and the others are laid out to its left and right. Each drawn item is placed from
 * text width plus padding. onDraw records each item's x in itemX, and onTouchEvent reads those
 * positions for tap hit-testing. That makes setData a precondition, because it allocates those
 * arrays. Dragging past half a slot moves the selection by one item, and a tap selects the item
 * under the finger. Every change of selection goes to OnItemSelectListener.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import app.media.util.DisplayUtil;

public class HorizontalSelectView extends View {
    public Context context;
    public List<String> items =new ArrayList();
    public int selectedIndex; // 选中项的索引
    public int scrollOffset; // 滚动偏移量

    public float normalTextSize; // 普通文字大小
    public float selectedTextSize; // 选中文字大小
    public int normalColor; // 普通文字颜色
    public int selectedColor; // 选中文字颜色
    public TextPaint normalPaint; // 普通文字的Paint对象
    public Paint selectedPaint; // 选中文字的Paint对象
    public int padding;
    public Rect textBounds = new Rect(); // 文字的矩形边界
    public int textHeight=0; // 文字高度
    /**
     * View width divided by visibleCount, computed only on the first draw while needsLayout is
     * true; half of it is the drag distance that changes the selection.
     */
    public int itemSlot; // 每个item的宽度
    public int[] itemWidths; // 每个item的宽度数组
    /**
     * Left x of each item as last drawn; the draw loops chain from it and taps are hit-tested
     * against it.
     */
    public int[] itemX; // 每个item左边的X坐标数组
    public float lastTouchX; // 上一次触摸的X坐标
    public float downX; // 按下时的X坐标
    public int visibleCount = 5; // 显示的数据总数
    public boolean needsLayout = true; // 是否需要重新布局

    public int viewWidth;

    public HorizontalSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // 初始化属性
        setWillNotDraw(false);
        setClickable(true);
        initAttributes(attrs);
        initPaints();
    }

    /**
     * 初始化属性
     */
    public final void initAttributes(AttributeSet attrs) {
        // Styleable attributes are read by index: 0 visible count, 1 selected color, 2 selected
        // size, 3 normal color, 4 normal size; the 14 defaults are pixels, not sp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HSelectView);
        visibleCount = a.getInteger(0, 5);
        selectedTextSize = a.getDimension(2, 14);
        selectedColor = a.getColor(1, context.getResources().getColor(android.R.color.black));
        normalTextSize = a.getDimension(4, 14);
        normalColor = a.getColor(3, context.getResources().getColor(android.R.color.darker_gray));
        a.recycle();
        // Each item gets 8 dp of padding per side, so neighbouring texts are 16 dp apart.
        padding = DisplayUtil.dpToPx(getContext(),8f);

    }
    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // 实例化画笔对象并设置文字大小和颜色
        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setColor(normalColor);
        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // 实例化画笔对象并设置文字大小和颜色
        selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setTextSize(selectedTextSize);
        selectedPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    /**
     * 绘制View
     * @param canvas 画布对象
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 首次绘制时计算View宽度和每个item所占的宽度
        if (needsLayout) {
            viewWidth = getWidth();
            int viewHeight = getHeight();
            // e.g. a 1000 px wide view with 5 visible items gives 200 px slots, so a 100 px drag
            // switches items.
            itemSlot = viewWidth / visibleCount;
            //itemSlot 是指单个 item 所占的宽度，值为 View 的宽度除以要显示的项目数量。
            needsLayout = false;
        }

        // An empty list or an out-of-range index draws nothing and leaves the arrays untouched.
        if(selectedIndex<0||selectedIndex>items.size()-1){
            return;
        }
        // 绘制选中的文字
        String selectedText = items.get(selectedIndex);
        selectedPaint.getTextBounds(selectedText, 0, selectedText.length(), textBounds);
        int textWidth = textBounds.width();
        textHeight= textBounds.height();
        // Centres the text, then applies the drag, e.g. width 1000 and text 80 gives x = 460 +
        // scrollOffset; the baseline at centre plus half the text height roughly centres the text
        // vertically.
        int x = getWidth() / 2 - textWidth / 2+scrollOffset;
        int y = getHeight() / 2+textHeight/2;
        canvas.drawText(items.get(selectedIndex), x, y , selectedPaint);
        // The selected item's position is stored first because both loops below chain outward from
        // it.
        itemX[selectedIndex] = x;
        itemWidths[selectedIndex] = textWidth + padding * 2;
        leftIndex=selectedIndex;
        rightIndex=selectedIndex;


        //1.居中的选中数据已绘制好，只需绘制左右两边两端



        //2.绘制选中数据左边数据
        for(int i=selectedIndex-1;i>=0;i--){
            normalPaint.getTextBounds(items.get(i), 0, items.get(i).length(), textBounds);
            // Each left neighbour ends two paddings before the item to its right, e.g. neighbour
            // at 460, padding 24 and width 60 give 460-48-60 = 352.
            int itemX1=this.itemX[leftIndex]-padding*2-textBounds.width();
            itemWidths[i] = textBounds.width() + padding * 2;
            canvas.drawText(items.get(i), itemX1, getHeight()/2+textHeight/2, normalPaint);
            leftIndex=i;
            this.itemX[i]=itemX1;
        }

        //3.绘制选中数据右边数据
        for(int i=selectedIndex+1;i<items.size();i++){
            // Right items advance by the width of the previous item, which is measured with
            // normalPaint even when that item is the selected one.
            normalPaint.getTextBounds(items.get(i-1), 0, items.get(i-1).length(), textBounds);
            int itemX1=this.itemX[rightIndex]+padding*2+textBounds.width();
            itemWidths[i] = textBounds.width() + padding * 2;
            canvas.drawText(items.get(i), itemX1, getHeight()/2+textHeight/2, normalPaint);
            rightIndex=i;
            this.itemX[i]=itemX1;
        }
    }
    public int leftIndex=0;
    public int rightIndex=0;

    /**
     * 触摸事件处理方法(onTouchEvent)
     * 该方法重写了View类的onTouchEvent(MotionEvent event)方法，用于处理触摸事件。
     * 根据用户的不同操作，该方法更新scrollOffset变量的值，并调用invalidate()方法重新绘制View。
     * @param event 触摸事件对象
     * @return boolean 表示事件是否被消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("action", "onTouchEvent: "+event.getAction() );

        switch (event.getAction()) {
            // 处理按下操作
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                downX = event.getX();
                break;
            }
            // 处理移动操作
            case MotionEvent.ACTION_MOVE: {

                // 计算滚动偏移量
                float deltaX = event.getX() - lastTouchX;
                // Offset is the drag since lastTouchX, which is re-based every time the selection
                // changes.
                scrollOffset = (int) deltaX;

                // 判断是否需要切换选中的item
                if (deltaX > 0 && deltaX >= itemSlot / 2) {
                    // At the first item the move is ignored and false is returned without a
                    // redraw.
                    if (selectedIndex <= 0) {
                        return false;
                    }
                    scrollOffset -= itemSlot;
                    selectedIndex--;
                    // Re-bases the drag so the next move measures from the new selection's
                    // position.
                    lastTouchX = event.getX() - scrollOffset;

                    setListener(selectedIndex);
                } else if (deltaX <= 0 && -deltaX >= itemSlot / 2) {
                    // At the last item a leftward drag is likewise ignored.
                    if (selectedIndex >= items.size() - 1) {
                        return false;
                    }
                    scrollOffset += itemSlot;
                    selectedIndex++;
                    lastTouchX = event.getX() - scrollOffset;

                    setListener(selectedIndex);
                }
                // 重新绘制View
                invalidate();
                break;
            }
            // 处理抬起操作
            case MotionEvent.ACTION_UP: {
                // 计算手指移动的距离
                float distance = Math.abs(downX - event.getX());


                // 判断是否为单点按下
                if (distance < 10) {
                    // 根据触摸的坐标位置计算选择的item索引
                   for(int i=0;i<items.size();i++){
                       // Picks the item whose range runs from its own left x up to the next item's
                       // left x; a touch left of the first item selects nothing.
                       if(event.getX()>itemX[i]){
                           if(i==items.size()-1||(i<items.size()-1&&event.getX()<itemX[i+1])){
                               selectedIndex = i;
                               setListener(selectedIndex);
                               break;
                           }
                       }
                   }
                }

                // 重置滚动偏移量
                scrollOffset = 0;
                // 重新绘制View
                invalidate();

                break;
            }
        }

        // The view is clickable, so the base class consumes the event and the rest of the gesture
        // keeps arriving here.
        return super.onTouchEvent(event);
    }

    /**
     * 选中的item变化监听器对象
     */
    public OnItemSelectListener listener;

    // 通知监听器选中item的位置
    private void setListener(int selectedIndex) {
        if (listener != null) {
            listener.onItemSelected(selectedIndex);
        }
    }


    /**
     * 回调接口，用于监听选中的item变化
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position); // 选中item变化时的回调方法
    }


    /**
     * 获取当前选中的item值
     * @return String类型的选中值
     */
    public String getSelectedString() {
        // Returns null for an empty list; otherwise selectedIndex must be in range.
        if(items.size()!=0) {
            return items.get(selectedIndex);
        }
        return null;
    }

    /**
     * 设置数据源
     * @param items List<String>类型的数据源
     */
    public void setData(List<String> items) {
        // The given list object is kept as is; the arrays are resized to it and the selection goes
        // back to the first item.
        this.items = items;
        this.itemX=new int[items.size()];
        this.itemWidths=new int[items.size()];
        this.selectedIndex=0;
        // 重新绘制View
        invalidate();
    }
    /**
     * 设置选中item变化监听器对象
     * @param listener OnItemSelectListener类型的监听器对象
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
    /**
     * 设置显示的数据数量
     * @param visibleCount 要显示的text数量
     */
    public void setSeeSize(int visibleCount) {
        if(this.visibleCount>0) {
            this.visibleCount = visibleCount;
            // 重新绘制View
            invalidate();
        }
    }

    /**
     * 设置选中项
     * @param index 要选中的项的索引
     */
    public void setSelectItem(int index){
        // No range check; an out-of-range index makes onDraw draw nothing.
        this.selectedIndex=index;
        invalidate();
    }



}
