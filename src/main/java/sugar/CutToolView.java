/*
 * Drives the tool panel of a cut screen: three tool icons (none, hand, eraser) set the pen on an
 * attached GraffitiView, and two seek bars for brush size and offset are switched by a two-tab
 * layout. The constructor builds everything through initView, but the tool selectors and reset do
 * nothing until setGraffitiView supplies a view. Seek-bar events go to an optional
 * CutProgressListener with a flag that tells the size bar from the offset bar. Final bar values
 * are stored in preferences when a drag ends and are read back by reset.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.widget.tab.ToolTabLayout;

import cn.selvorix.R;

import java.util.ArrayList;

import core.base.tab.entity.TabEntity;
import core.base.tab.listener.OnTabSelectListener;
import core.base.tab.listener.TabItem;
import app.media.util.DisplayUtil;
import app.link.route.deeplink.rate.PrefsHelper.RatePrefs;
import core.base.module.feature.graffiti.GraffitiView;

public class CutToolView extends FrameLayout {

    /**
     * Holds the size and offset controls; visible only while the hand or eraser tool is selected.
     */
    public View sizeOffsetPanel;
    public SeekBar sizeSeekBar;
    public ImageView noneIcon;
    public ImageView handToolIcon;
    public ImageView eraserIcon;
    public TextView sizeValueText;

    public View sizePanel;
    public View offsetPanel;

    public ToolTabLayout tabLayout;
    public GraffitiView graffitiView;

    /**
     * Optional; every call site checks it for null before use.
     */
    public CutProgressListener cutProgressListener;
    /**
     * Its listener reports progress shifted down by 50, and reset restores it to 50 unless a saved
     * value exists.
     */
    public OffsetSeekBar offsetSeekBar;

    public void setFromSource(String from) {

    }

    /**
     * isOffset is false for the size bar and true for the offset bar; offset progress arrives
     * already shifted by -50.
     */
    public interface CutProgressListener {
        void onProgressChanged(int progress, boolean isOffset);

        void onStartTracking(boolean isOffset);

        void onStopTracking(boolean isOffset);
    }

    public CutToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Gates only the three select methods; the seek bars and reset ignore it.
     */
    public boolean toolsEnabled = true;


    // Highlights the icon of the chosen tool: 0 none, 1 hand, 2 eraser.
    private void setSmartCropSelect(int type) {
        // Any other type leaves all three flags false, so every icon is drawn unselected and the
        // panel stays hidden.
        boolean isNone = false, isHand = false, isEraser = false;
        switch (type) {
            case 0:
                isNone = true;
                break;
            case 1:
                isHand = true;
                break;
            case 2:
                isEraser = true;
                break;
        }
        // Hidden first and shown again only by the hand or eraser branch, so type 0 ends
        // INVISIBLE, which keeps its layout space.
        sizeOffsetPanel.setVisibility(INVISIBLE);
        if (isNone) {
            // The selected icon is raised by 6 dp and given the selected background; the others
            // are flattened to elevation 0.
            noneIcon.setElevation(DisplayUtil.dp2px(getContext(), 6.0F));
            noneIcon.setBackgroundResource(R.drawable.pa);
        } else {
            noneIcon.setElevation(0);
            noneIcon.setBackgroundResource(R.drawable.p_);
        }

        if (isHand) {
            sizeOffsetPanel.setVisibility(VISIBLE);
            handToolIcon.setElevation(DisplayUtil.dp2px(getContext(), 6.0F));
            handToolIcon.setBackgroundResource(R.drawable.pa);
        } else {
            handToolIcon.setElevation(0);
            handToolIcon.setBackgroundResource(R.drawable.p_);
        }

        if (isEraser) {
            sizeOffsetPanel.setVisibility(VISIBLE);
            eraserIcon.setElevation(DisplayUtil.dp2px(getContext(), 6.0F));
            eraserIcon.setBackgroundResource(R.drawable.pa);
        } else {
            eraserIcon.setElevation(0);
            eraserIcon.setBackgroundResource(R.drawable.p_);
        }

    }

    public void setGraffitiView(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }

    public void setOnSeekBarProgressChangedListener(CutProgressListener l) {
        this.cutProgressListener = l;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initSeekBars() {
        sizeSeekBar = findViewById(R.id.ant);
        sizePanel = findViewById(R.id.aks);
        // sizeValueText must already be found here; initView assigns it before calling this
        // method.
        sizeValueText.setText(String.valueOf(sizeSeekBar.getProgress()));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without a graffiti view this returns before anything else, so the label, the
                // brush and the listener are not updated.
                if (graffitiView == null) {
                    return;
                }
                sizeValueText.setText(String.valueOf(progress));
                // Brush size is progress plus 10, so progress 0 gives 10 and the default 15 gives
                // 25.
                graffitiView.setPaintSize(progress + 10);
                if (null != cutProgressListener) {
                    cutProgressListener.onProgressChanged(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != cutProgressListener) {
                    cutProgressListener.onStartTracking(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when a drag ends, not on every step; reset reads this key back.
                RatePrefs.putInt(getContext(), "key_cut_size", sizeSeekBar.getProgress());
                if (null != cutProgressListener) {
                    cutProgressListener.onStopTracking(false);
                }
            }

        });
        // Touches near the seek bar are passed on to it, clamped to its width.
        sizePanel.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            sizeSeekBar.getHitRect(rect);
            // Accepts touches within 50 px above or below the bar's hit rect; for a rect with top
            // 100 and bottom 140, y from 50 to 190 is accepted.
            if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
                // Y is pinned to the bar's vertical centre, and x is made relative to its left
                // edge and clamped to 0..width; with left 20 and width 300, a touch at x 400
                // becomes 300.
                float y = rect.top + rect.height() / 2f;
                float x = event.getX() - (rect.left);
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                // Keeps the original down time, event time, action and meta state so the bar sees
                // a consistent gesture.
                MotionEvent eventNew = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        x,
                        y,
                        event.getMetaState());
                return sizeSeekBar.onTouchEvent(eventNew);
            } else {
                // Returning false outside the band leaves the touch unhandled by this panel.
                return false;
            }
        });

        offsetSeekBar = findViewById(R.id.anz);
        offsetPanel = findViewById(R.id.akt);

        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (graffitiView == null) {
                    return;
                }

                if (null != cutProgressListener) {
                    // Sent as a signed offset: progress 50 becomes 0 and progress 0 becomes -50.
                    cutProgressListener.onProgressChanged(progress - 50, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != cutProgressListener) {
                    cutProgressListener.onStartTracking(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw progress is stored, not the shifted value, which matches what reset
                // passes back.
                RatePrefs.putInt(getContext(), "key_cut_offset", offsetSeekBar.getProgress());
                if (null != cutProgressListener) {
                    cutProgressListener.onStopTracking(true);
                }
            }
        });

        // Uses the same band and clamping as the size panel, applied to the offset bar.
        offsetPanel.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            offsetSeekBar.getHitRect(rect);
            if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2f;
                float x = event.getX() - (rect.left);
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                MotionEvent eventNew = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        x,
                        y,
                        event.getMetaState());
                return offsetSeekBar.onTouchEvent(eventNew);
            } else {
                return false;
            }
        });

    }

    public void selectHandTool() {
        if (!toolsEnabled) {
            return;
        }
        if (graffitiView == null) {
            return;
        }
        // The pen is set before the icons are highlighted; both steps are skipped when tools are
        // disabled or no graffiti view is attached.
        graffitiView.setPen(GraffitiView.Pen.HAND);
        setSmartCropSelect(1);
    }

    public void disableTools() {
        this.toolsEnabled = false;
    }

    public void selectEraserTool() {
        if (!toolsEnabled) {
            return;
        }
        if (graffitiView == null) {
            return;
        }
        graffitiView.setPen(GraffitiView.Pen.ERASER);
        setSmartCropSelect(2);
    }

    public final void initView(Context context) {
        // Lookup order matters: sizeValueText before initSeekBars sets its text, and
        // sizeOffsetPanel before setSmartCropSelect(0) changes its visibility.
        inflate(context, R.layout.l4, this);
        noneIcon = findViewById(R.id.y4);
        handToolIcon = findViewById(R.id.a29);
        eraserIcon = findViewById(R.id.ze);
        sizeValueText = findViewById(R.id.b2c);

        initSeekBars();
        tabLayout = (ToolTabLayout) findViewById(R.id.aro);
        ArrayList<TabItem> tabEntities = new ArrayList<TabItem>();
        // The tabs carry ids 1 and 2, but the select listener goes by position, not by id.
        tabEntities.add(new TabEntity(1, getResources().getString(R.string.ajt), 0, 0));
        tabEntities.add(new TabEntity(2, getResources().getString(R.string.a_3), 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the size panel; any other position shows the offset panel.
                if (position == 0) {
                    sizePanel.setVisibility(VISIBLE);
                    offsetPanel.setVisibility(GONE);
                } else {
                    sizePanel.setVisibility(GONE);
                    offsetPanel.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        sizeOffsetPanel = findViewById(R.id.a86);
        // Starts with the none tool highlighted, so the size and offset panel begins hidden.
        setSmartCropSelect(0);
    }

    public void selectNoneTool() {
        if (!toolsEnabled) {
            return;
        }
        if (graffitiView == null) {
            return;
        }
        graffitiView.setPen(GraffitiView.Pen.NONO);
        setSmartCropSelect(0);
    }

    public void enableTools() {
        this.toolsEnabled = true;
    }

    /**
     * Does nothing until a graffiti view is attached, because this returns early on null.
     */
    public void reset() {
        if (graffitiView == null) {
            return;
        }
        setSmartCropSelect(0);
        tabLayout.setCurrentTab(0);
        // Defaults are applied first and then replaced by the saved values, which fall back to the
        // same 15 and 50. Changing the size progress may fire its listener and update the label
        // and brush, so 15 gives a brush size of 25.
        sizeSeekBar.setProgress(15);
        // Passes 50 as the centre, the same value the offset listener subtracts.
        offsetSeekBar.setProgressWithCenter(50.0F, 50);
        sizePanel.setVisibility(VISIBLE);
        offsetPanel.setVisibility(GONE);

        int sizeProgress = RatePrefs.getInt(getContext(), "key_cut_size", 15);
        int offsetProgress = RatePrefs.getInt(getContext(), "key_cut_offset", 50);
        sizeSeekBar.setProgress(sizeProgress);
        offsetSeekBar.setProgressWithCenter(50.0F, offsetProgress);
    }
}
