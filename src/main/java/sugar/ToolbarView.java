/*
 * Builds a toolbar from a fixed layout that holds a navigation icon, a title and a menu container,
 * configured from the ToolbarWidget attributes. The constructor inflates the layout, looks up the
 * three views and applies the title color and nav icon at once. It only stores the title text,
 * menu layout, style and alignment, which onFinishInflate applies later. Taps on the nav icon and
 * on each menu child go through onClick, which asks the hosting Activity to handle back.
 */
package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.util.TimeThrottle;
import cn.selvorix.R;

public class ToolbarView extends RelativeLayout implements View.OnClickListener {

    public String titleText;
    public int menuResId = 0;
    public String titleStyle = null;

    public String titleAlign = null;

    public ImageView navIcon;
    public LinearLayout menuItems;
    public TextView titleTextView;

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (!TimeThrottle.passesHalfSecondThrottle()){
            return;
        }
        ((Activity) getContext()).onBackPressed();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setTitleText(titleText);

        setTextStyle(titleStyle);
        setTextAlign(titleAlign);
        inflateMenu();
    }

    public void setTextAlign(String titleAlign) {
        RelativeLayout.LayoutParams toolbarTextLp = (LayoutParams) titleTextView.getLayoutParams();
        // A null or "left" value places the title to the right of the nav icon, "center" centers
        // it, and any other value adds no rule.
        if (titleAlign == null || "left".equals(titleAlign)) {
            toolbarTextLp.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_home);
        } else if ("center".equals(titleAlign)) {
            toolbarTextLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleTextView.setLayoutParams(toolbarTextLp);
    }

    public void setTextStyle(String titleStyle) {
        // Only the exact string "bold" gives a bold title; null or any other value resets it to
        // normal.
        if (titleStyle != null && "bold".equals(titleStyle)) {
            titleTextView.setTypeface(null, Typeface.BOLD);
        } else {
            titleTextView.setTypeface(null, Typeface.NORMAL);
        }
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public final void initViews() {
        navIcon = findViewById(R.id.toolbar_home);
        titleTextView = findViewById(R.id.toolbar_text);
        menuItems = findViewById(R.id.toolbar_menu_items);

        navIcon.setOnClickListener(v -> {
            performNavClick();
        });
    }

    public final void inflateMenu() {
        // Clearing first means a repeat call replaces the menu instead of appending to it.
        menuItems.removeAllViews();
        if (menuResId != 0) {
            // With attachToRoot true, inflate returns menuItems itself, so the loop visits every
            // view the menu layout added to it.
            ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(menuResId, menuItems, true);

            for (int i = 0; i < view.getChildCount(); i++) {
                view.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    public void performNavClick() {
        onClick(navIcon);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.toolbar, this);
        initViews();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToolbarWidget);

        int titleColor = ta.getColor(R.styleable.ToolbarWidget_title_text_color, 0);
        // A color of 0 is treated as unset, and the title keeps the layout's own color.
        if (titleColor != 0) {
            titleTextView.setTextColor(titleColor);
        }

        Drawable navIconDrawable = ta.getDrawable(R.styleable.ToolbarWidget_nav_icon);
        if (navIconDrawable != null) {
            navIcon.setImageDrawable(navIconDrawable);
        }

        // Only attributes given in XML are visited, so the fields of unset ones keep their
        // defaults, which onFinishInflate treats as left aligned, normal weight and no menu.
        int count = ta.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = ta.getIndex(i);

            if (attr == R.styleable.ToolbarWidget_title_text) {
                titleText = ta.getString(attr);
            } else if (attr == R.styleable.ToolbarWidget_menu_items) {
                menuResId = ta.getResourceId(attr, 0);
            } else if (attr == R.styleable.ToolbarWidget_title_text_style) {
                titleStyle = ta.getString(attr);
            } else if (attr == R.styleable.ToolbarWidget_title_text_align) {
                titleAlign = ta.getString(attr);
            }
        }
        ta.recycle();
    }
}
