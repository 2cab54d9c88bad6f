/*
 * Shows an EditOption's comment as a tag on either the left or the right side. setData stores the
 * model and writes the comment into both side labels, then shows only the side chosen by the
 * model's isLeft.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.edit.model.EditOption;
import cn.selvorix.R;

/**
 * 左右两侧显示的标签项
 * */
public class SideTagLayout extends LinearLayout {

    public boolean isLeft = true;
    public TextView leftTagText;
    public TextView rightTagText;

    public View leftLayout;
    public View rightLayout;
    public EditOption editOption = null;
    public boolean hasData = false;

    public SideTagLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SideTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the view is inflated from XML its children are not added yet, so these lookups can
        // be null. onFinishInflate repeats them once the children exist.
        findViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    public EditOption getTag() { return editOption; }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Needs a non-null model and views already found, since it uses both without checks.
     */
    public void setData(EditOption model) {
        this.editOption = model;
        this.leftTagText.setText(model.getComment());
        this.rightTagText.setText(model.getComment());
        this.isLeft = model.isLeft();
        this.updateLayout(this.hasData);
        invalidate();
    }

    public void setIsLeft(boolean left) {
        // Takes effect only at the next updateLayout call, and setData overwrites it with the
        // model's value.
        this.isLeft = left;
    }

    public void setListener(SideTagLayout.SideTagListener sideTagListener) {
    }

    public final void updateLayout(boolean hasData) {
        if (this.isLeft) {
            this.leftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.GONE);
        } else {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.VISIBLE);
        }
    }

    public void findViews() {
        this.leftTagText = (TextView) findViewById(R.id.left_tag_text);
        this.rightTagText = (TextView) findViewById(R.id.right_tag_text);
        this.leftLayout = findViewById(R.id.left_layout);
        this.rightLayout = findViewById(R.id.right_layout);
    }

    public static interface SideTagListener {
    }
}
