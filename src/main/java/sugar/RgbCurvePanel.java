/*
 * Hosts four curve editors, one combined and one for each of red, green and blue, and shows only
 * the one picked in a four-item segmented tab bar. Tab selection runs through selectTab, which
 * sets currentTab, swaps visibility against lastTab, then moves lastTab forward. Each editor
 * reports control-point edits back to this panel as its touch listener. The panel turns those
 * points into a dense curve through SplineCurve.interpolate, draws it on the visible editor and
 * forwards the raw points with the tab index to the registered callback.
 */
package sugar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.flyco.tablayout.SegmentTabLayout;

import cn.selvorix.R;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;
import app.gallery.dialog.AdEventCallback;
import app.link.route.deeplink.curve.touch.callback.AdManager;
import app.gl.geometry.Point2;
import app.gl.geometry.SplineCurve;

public class RgbCurvePanel extends LinearLayout implements AdManager {

    /**
     * Index 0..3 of the curve editor that is shown and receives interpolated points; getCurveView
     * maps it to a view.
     */
    public int currentTab = 0;
    /**
     * The tab shown before the last change, kept so updateVisibility knows which editor to hide.
     */
    public int lastTab = 0;

    public CurveView rgbCurve;
    public CurveView redCurve;
    public CurveView greenCurve;
    public CurveView blueCurve;
    public SegmentTabLayout tabLayout;

    public AdEventCallback eventCallback;

    public RgbCurvePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public final void initViews(Context context, @Nullable AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below can find them.
        LinearLayout.inflate(context, R.layout.a0y, this);
        rgbCurve = findViewById(R.id.atr);
        redCurve = findViewById(R.id.atq);
        greenCurve = findViewById(R.id.atp);
        blueCurve = findViewById(R.id.ato);
        tabLayout = findViewById(R.id.arl);

        rgbCurve.setTouchToneListener(this);
        redCurve.setTouchToneListener(this);
        greenCurve.setTouchToneListener(this);
        blueCurve.setTouchToneListener(this);
        // Only the per-channel editors get a colour; rgbCurve keeps whatever colour CurveView sets
        // by default.
        redCurve.setCurveColor(Color.RED);
        greenCurve.setCurveColor(Color.GREEN);
        blueCurve.setCurveColor(Color.BLUE);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Tab order must match the indices in getCurveView: 0 RGB, 1 R, 2 G, 3 B.
        tabLayout.setTabData(new String[]{"RGB", "R", "G", "B"});
    }

    public void setITouchPointChangeListener(AdEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void onCurvePointsChanged(Point2[] points) {
        // The interpolated list goes only to the editor of currentTab, while the callback gets the
        // original control points, not the dense list.
        ArrayList<Point2> fromPoints = SplineCurve.interpolate(points);
        CurveView curveView = getCurveView(currentTab);
        curveView.setCurvePointList(fromPoints);
        if (eventCallback != null) eventCallback.onPointChanged(currentTab, points);
    }

    public void resetAll() {
        // selectTab runs first, so if setCurrentTab(0) fires onTabSelect, selectTab(0) then finds
        // currentTab already 0 and does nothing.
        selectTab(0);
        tabLayout.setCurrentTab(0);
        rgbCurve.reset();
        redCurve.reset();
        greenCurve.reset();
        blueCurve.reset();
    }

    public final void selectTab(int position) {
        if (currentTab != position) {
            currentTab = position;
            updateVisibility();
            // lastTab is updated only after updateVisibility has used its old value to hide the
            // previous editor.
            lastTab = currentTab;
        }
    }

    public final CurveView getCurveView(int position) {
        switch (position) {
            // Any index outside 0..3, such as -1 or 4, falls through to the combined RGB editor.
            default:
            case 0:
                return rgbCurve;
            case 1:
                return redCurve;
            case 2:
                return greenCurve;
            case 3:
                return blueCurve;
        }
    }

    public final void updateVisibility() {
        CurveView curve = getCurveView(currentTab);
        CurveView lastCurve = getCurveView(lastTab);

        setViewVisibility(curve, VISIBLE);
        setViewVisibility(lastCurve, GONE);
    }

    public final void setViewVisibility(View view, int visibility) {
        // Skips setVisibility when the state already matches, so an unchanged view gets no layout
        // request.
        if (view.getVisibility() != visibility) view.setVisibility(visibility);
    }


    @Override
    public void onPointsChanged(Point2[] points) {
        // Same path as onCurvePointsChanged: interpolate, draw on the current tab's editor, then
        // report the raw points with the tab index.
        ArrayList<Point2> fromPoints = SplineCurve.interpolate(points);
        CurveView curveView = getCurveView(currentTab);
        curveView.setCurvePointList(fromPoints);
        if (eventCallback != null) eventCallback.onPointChanged(currentTab, points);
    }
}
