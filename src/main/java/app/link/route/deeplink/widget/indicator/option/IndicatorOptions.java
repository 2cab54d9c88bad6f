package app.link.route.deeplink.widget.indicator.option;

/**
 * What a page indicator draws: how many dots, which one is current, their colours and sizes.
 * Shape 4 draws round rectangles (the current one wider); any other shape draws circles.
 */
public class IndicatorOptions {
    public static final int SHAPE_ROUND_RECT = 4;

    private int count;
    private int currentPosition;
    private float radius;
    private int normalColor;
    private int checkedColor;
    private float normalWidth;
    private float checkedWidth;
    private float gap = -1;
    private int shape;
    private int slideMode;

    /** A pager's dots: 4dp round rectangles, the current one 12dp wide, in the app's dot colours. */
    public static IndicatorOptions create(android.content.Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        IndicatorOptions options = new IndicatorOptions();
        options.setRadius(4 * dp);
        options.setColors(androidx.core.content.ContextCompat.getColor(context, cn.selvorix.R.color.d6),
                androidx.core.content.ContextCompat.getColor(context, cn.selvorix.R.color.dz));
        options.setSpacing(4 * dp, 12 * dp);
        options.setShape(SHAPE_ROUND_RECT);
        return options;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void setSelectedIndex(int position) {
        setCurrentPosition(position);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    /** The width of a dot and of the current dot. */
    public void setSpacing(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public float getNormalWidth() {
        return normalWidth > 0 ? normalWidth : radius * 2;
    }

    public float getCheckedWidth() {
        return checkedWidth > 0 ? checkedWidth : getNormalWidth();
    }

    /** The space between two dots; unset, it is one dot's width. */
    public float getGap() {
        return gap >= 0 ? gap : getNormalWidth();
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /** How the current dot moves to the next page; the view draws mode 0 (it jumps). */
    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }
}
