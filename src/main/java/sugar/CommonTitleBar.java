/*
 * Builds a title bar by inflating R.layout.common_title_bar into this FrameLayout and setting up
 * its back button, title and menu icon from the CommonTitleBar styled attributes. After the first
 * layout pass, the back button's touch area is enlarged through a TouchDelegate on its parent. The
 * public setters then change the title text, the menu icon and the back and menu click listeners;
 * they rely on init having already found those views.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.media.util.DisplayUtil;
import cn.selvorix.R;

public class CommonTitleBar extends FrameLayout {
    public View backView;
    public ImageView menuView;
    public TextView titleView;
    public int touchExpandPx;

    public CommonTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setMenuClickListener(OnClickListener listener) {
        menuView.setOnClickListener(listener);

    }


    /**
     * A null drawable hides the menu view entirely instead of clearing its image.
     */
    public void setMenuIconRes(@Nullable Drawable iconRes){
        if (iconRes != null){
            menuView.setImageDrawable(iconRes);
            menuView.setVisibility(VISIBLE);
        }else {
            menuView.setVisibility(GONE);
        }

    }

    public void setTitle(String title) {
        // Forced visible because init hides the title when the title attribute is empty.
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setTitleRes(@StringRes int title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    /**
     * The hit rect is in the parent's coordinates, so with touchExpandPx of 36, a 48 x 48 back
     * button at (0,0) accepts touches from (-36,-36) to (84,84). The parent must be a ViewGroup,
     * and it holds a single delegate, so this replaces any other delegate set on it.
     */
    public final void expandTouchArea(final View view) {
        //扩充热区
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= touchExpandPx;
        bounds.left -= touchExpandPx;
        bounds.right += touchExpandPx;
        bounds.bottom += touchExpandPx;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        ((ViewGroup) view.getParent()).setTouchDelegate(touchDelegate);
    }

    public final void init(Context context, AttributeSet attrs) {
        //创建Toolbar相关的布局
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, 0, 0);
        boolean backVisible = ta.getBoolean(R.styleable.CommonTitleBar_backVisible, true);
        // -1 marks an absent icon; only ids above zero are loaded further down.
        int menuIconRes = ta.getResourceId(R.styleable.CommonTitleBar_menuIcon, -1);
        int bkColor = ta.getColor(R.styleable.CommonTitleBar_backgroundColor, 0xffffffff);
        String title = ta.getString(R.styleable.CommonTitleBar_title);
        boolean isTitleCenter = ta.getBoolean(R.styleable.CommonTitleBar_isTitleCenter, false);
        ta.recycle();
        setBackgroundColor(bkColor);
        touchExpandPx = DisplayUtil.dp2px(context, 12.0F);
        titleView = (TextView) findViewById(R.id.title_bar_title);

        if (isTitleCenter) {
            ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
            // Margins and gravity change only when the title uses FrameLayout params; no relayout
            // is requested because the view has not been laid out yet.
            if (titleLayoutParams instanceof LayoutParams) {
                ((LayoutParams) titleLayoutParams).setMarginStart(0);
                ((LayoutParams) titleLayoutParams).setMarginEnd(0);
                ((LayoutParams) titleLayoutParams).topMargin=0;
                ((LayoutParams) titleLayoutParams).bottomMargin=0;
                ((LayoutParams) titleLayoutParams).gravity=Gravity.CENTER;
            }
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
        backView = findViewById(R.id.title_bar_back);
        menuView = (ImageView) findViewById(R.id.title_bar_menu);
        backView.setVisibility(backVisible ? VISIBLE : GONE);
        if (menuIconRes > 0){
            menuView.setImageDrawable(context.getResources().getDrawable(menuIconRes));
        }
        // The back button's hit rect is empty before layout, so the expansion waits for the first
        // global layout; removing the listener first makes it run once rather than after every
        // later layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //此时view已经绘制，可以获得view的width
                expandTouchArea(backView);
            }
        });
    }
}
