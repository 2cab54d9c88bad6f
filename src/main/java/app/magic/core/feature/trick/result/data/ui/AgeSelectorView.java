/*
 * Builds the age-selection panel: it inflates its layout and forwards taps on the free-view text
 * and age picks from the seek bar to whatever listener is set. The "old" and "young" subtypes
 * start the seek bar at 60 or 10 and report that age as if picked. The constructor also starts
 * pulsing the free-view text, and setDescription writes into the header's description text.
 */
package app.magic.core.feature.trick.result.data.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import sugar.AgeSeekBarView;


@SuppressLint("ViewConstructor")
public final class AgeSelectorView extends AgeBaseView {
    public final String functionType; public final String subType; public final String gender;
    public AgeSelectorView(Context context, String functionType, String subType, String gender) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.functionType = functionType; this.subType = subType; this.gender = gender;
        LayoutInflater.from(context).inflate(cn.selvorix.R.layout.layout_result_progress, this);
        // The listener is looked up at click time rather than captured, so one set after
        // construction still receives the tap.
        TextView tvFreeView = findViewById(cn.selvorix.R.id.tvFreeView); if (tvFreeView != null) tvFreeView.setOnClickListener(v -> { AgeSelectionListener l = getListener(); if (l != null) l.onFreeClick(); });
        View seekBarViewContainer = findViewById(cn.selvorix.R.id.view_seek_bar); Intrinsics.checkNotNullExpressionValue(seekBarViewContainer, "findViewById(R.id.view_seek_bar)"); AgeSeekBarView seekBarView = (AgeSeekBarView) seekBarViewContainer;
        seekBarView.setMOptProgressListener(new AgeSeekBarView.OnAgeSelectedListener() { @Override public void onAgeSelected(String age) { Intrinsics.checkNotNullParameter(age, "progress"); AgeSelectionListener l = getListener(); if (l != null) l.onAgeSelected(age); } });
        // Preset subtypes start the seek bar at a fixed age and report it once laid out.
        String sub = subType;
        // The constructor runs before any caller can call setListener, so the preset age is
        // reported through post() to reach a listener set right after creation. Subtypes other
        // than these two leave the seek bar at its own default and report nothing.
        if (Intrinsics.areEqual(sub, "old")) { seekBarView.setGenderAndAge(60, gender); post(() -> { AgeSelectionListener l = getListener(); if (l != null) l.onAgeSelected("60"); }); }
        else if (Intrinsics.areEqual(sub, "young")) { seekBarView.setGenderAndAge(10, gender); post(() -> { AgeSelectionListener l = getListener(); if (l != null) l.onAgeSelected("10"); }); }
        startScaleAnimation((TextView) findViewById(cn.selvorix.R.id.tvFreeView));
    }
    public final String getFunctionType() { return functionType; }
    public final String getGender() { return gender; }
    public final String getSubType() { return subType; }
    /**
     * Does nothing if either the header or its description view is missing from the layout.
     */
    @Override public void setDescription(String text) { View headerView = findViewById(cn.selvorix.R.id.ly_header); TextView headerDesc = headerView == null ? null : headerView.findViewById(cn.selvorix.R.id.tv_desc); if (headerDesc != null) headerDesc.setText(text); }
}
