/*
 * Builds a bottom panel for freehand drawing. Two tabs switch the inherited operation listener
 * between DrawingConfig.AdManager.HAND and ERASER modes. A horizontal color list reports the
 * chosen color, and a seek bar reports a value scaled from Stroke.widthRange. Every event goes to
 * operation, which is checked for null at each use. initViews wires the views, then calls
 * setupTabs to fill the tabs and colors, then pushes the starting values to the listener.
 * ThumbnailAdapter keeps the selected color index itself and redraws every row when it changes.
 */
package app.player.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.media.util.DisplayUtil;
import app.editor.ui.player.mode.DrawingConfig;
import app.download.ui.contract.DownloadStateListener;
import app.sticker.Stroke;
import app.editor.widget.entity.TabItem;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

public class PlayerPanel extends BasePanel<DownloadStateListener> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    public CommonTabLayout tabLayout;

    /**
     * Holds the first entry of the color array once setupTabs has run. initViews sends it to
     * onStateChanged as the starting color.
     */
    public int initialValue;

    public ThumbnailAdapter thumbnailAdapter;

    public RecyclerView thumbnailList;

    @Override
    public int getPanelHeight(View rootView)
    {
        // 180 dp, converted to pixels for the current screen density.
        return DisplayUtil.dpToPx(rootView.getContext(), 180.0F);
    }

    @Override
    public void animateIn()
    {
        PanelAnimations.slideIn(rootView);
    }

    @Override
    public void initViews()
    {
        View confirm = rootView.findViewById(R.id.jc);
        View preview = rootView.findViewById(R.id.amw);
        tabLayout = rootView.findViewById(R.id.f1);
SeekBar mosaicIntensity = rootView.findViewById(R.id.ap6);
        mosaicIntensity.setOnSeekBarChangeListener(this);
thumbnailList = rootView.findViewById(R.id.aa_);

        preview.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Must run before the block below, because it sets initialValue and creates the adapter.
        setupTabs();

if (operation != null)
{
			operation.prepare();
			operation.onError(10);
			operation.onStateChanged(initialValue);
			// The seek bar listener is already attached. If this changes the bar's progress,
			// onProgressChanged also fires and passes 4 + widthRange*10/100 to onError, replacing
			// the raw 10 sent above.
			mosaicIntensity.setProgress(10);
			// Starts in HAND mode, which matches tab 0, where the color list is visible.
			operation.setMode(DrawingConfig.AdManager.HAND);
}
    }

    @Override
    public void reset()
    {
		// Returns the tabs and color list to their first-tab look. It makes no setMode call here.
		tabLayout.setCurrentTab(0);
		thumbnailList.setVisibility(View.VISIBLE);
    }

    /**
     * Tab列表
     */
    public final void setupTabs()
    {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        Resources resources = rootView.getContext().getResources();
        tabs.add(new TabItem(1, resources.getString(R.string.rx), 0, 0));
        tabs.add(new TabItem(2, resources.getString(R.string.d6), 0, 0));

        tabLayout.setTabData(tabs);

        // 颜色
        int[] colors = resources.getIntArray(R.array.f);
        // Index 0 matches the adapter's default selected value of 0, so the highlighted swatch
        // agrees with the starting color. An empty array would throw here.
        initialValue = colors[0];

        thumbnailAdapter = new ThumbnailAdapter();
        // operation may still be null at this point. The holder checks for null before each call.
        thumbnailAdapter.setListener(operation);
        // setData sends no change notification. That is fine here because the adapter is only
        // attached to the list afterwards.
        thumbnailAdapter.setData(colors);
        thumbnailList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int index)
            {
                // Tab 0 selects HAND mode and shows the color list. Any other index selects ERASER
                // and removes the list from the layout with GONE.
                if (index == 0)
                {
                    if (operation != null)
                    {
                        operation.setMode(DrawingConfig.AdManager.HAND);
                    }
                    thumbnailList.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (operation != null)
                    {
                        operation.setMode(DrawingConfig.AdManager.ERASER);
                    }
                    thumbnailList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int index)
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.jc)
        {// hide panel
            // The confirm button does not call close directly. It passes close to slideOut as the
            // callback.
            PanelAnimations.slideOut(rootView, new Runnable()
            {
                @Override
                public void run()
                {
                    if (operation != null)
                    {
                        operation.close();
                    }
                }
            });
        }
        else if (id == R.id.amw)
        {
            if (operation != null)
            {
                operation.toggle();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Multiplying before dividing keeps small products from truncating to zero. Progress 0
        // gives 4, progress 100 gives 4 + widthRange, and progress 50 gives 4 + widthRange/2,
        // rounded down.
        int value = 4 + (Stroke.widthRange * progress / 100);
        if (operation != null)
        {
            operation.onError(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        if (operation != null)
        {
            operation.onSeekStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (operation != null)
        {
            operation.onSeekStop();
        }
    }

    @Override
    public void setEffectParams(EffectParams params)
    {
        effectParams = params;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.r5;
    }

    /**
     * 颜色列表
     */
    public static class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder>
    {
        /**
         * Colors as packed ints, copied from the array passed to setData.
         */
        public List<Integer> items;
        /**
         * Position of the highlighted row. It defaults to 0, the first color.
         */
        public int selected;
        public DownloadStateListener listener;

        public class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            public ImageView thumbnail;
            public ImageView indicator;
            public int color;

            public ThumbnailHolder(View itemView)
            {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.a05);
                indicator = itemView.findViewById(R.id.a03);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v)
            {
                // bind stores the row's position in the tag, so the click can recover it without
                // asking the adapter.
                selected = (int) v.getTag();

                // A full refresh rebinds every visible row, so the old indicator clears and only
                // the new one shows as selected.
                ThumbnailAdapter.this.notifyDataSetChanged();

                if (listener != null)
                {
        			// Sends the color saved by the most recent bind of this holder.
        			listener.onStateChanged(color);
                }
            }

            public void bind(int position, int color)
            {
                thumbnail.setBackgroundColor(color);
                itemView.setTag(position);
                this.color = color;
                // Exactly one row has selected state at a time, because every row compares against
                // the same selected field.
                indicator.setSelected(selected == position);
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // Every row uses the same layout, so one view type is enough.
            return 0;
        }

        @Override
        public int getItemCount()
        {
            if (items == null)
            {
                return 0;
            }
            return items.size();
        }

        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ra, parent, false);
            return new ThumbnailHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ThumbnailHolder holder, int position)
        {
            holder.bind(position, items.get(position));
        }

        public void setListener(DownloadStateListener listener)
        {
            this.listener = listener;
        }

        public void setData(int[] colors)
        {
            if (items == null)
            {
                items = new ArrayList<>();
            }
            // Clearing first means repeated calls replace the list instead of adding to it.
            items.clear();
            for (int color : colors)
            {
                items.add(color);
            }
        }
    }


}
