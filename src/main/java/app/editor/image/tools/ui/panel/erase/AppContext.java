/*
 * Provides the erase panel: a slider sets a size, two tabs switch between hand and eraser tools,
 * and a horizontal strip of thumbnails chooses the bitmap sent to the panel's operation.
 * onViewReady wires the views and calls initTabs, which builds the tabs and the ThumbnailAdapter
 * and fills the shared bitmap field from the operation's source bitmap. That bitmap goes both to
 * the operation and to the adapter's first slot. Every call to operation is guarded by a null
 * check, so without an operation the panel still draws but the buttons, slider, tabs and
 * thumbnails change nothing.
 */
package app.editor.image.tools.ui.panel.erase;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.t.ctl;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.util.DisplayUtil;
import app.sticker.Stroke;
import app.editor.image.tools.effect.EraseEffect;
import app.editor.image.tools.effect.util.EffectUtil;
import app.download.ui.contract.BitmapTarget;
import app.editor.image.tools.util.AdError2;
import app.editor.tab.entity.TabItem;
import app.editor.tab.listener.OnTabSelectListener;
import app.editor.tab.listener.TabEntity;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

/**
 * 擦除
 */
public class AppContext extends BasePanel<BitmapTarget> implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public ctl tabLayout;
    public RecyclerView recyclerView;
    /**
     * Stays null until initTabs runs with an operation present; it is then the image shown in
     * thumbnail slot 0 and passed to setEffectBitmap.
     */
    public Bitmap bitmap;
    public ThumbnailAdapter thumbnailAdapter;

    @Override
    public void setEffectParams(EffectParams params) {
        super.effectParams = params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.r5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jc:
                // Close is passed to the exit animation as a callback rather than called at once,
                // while confirm below runs immediately.
                PanelAnimations.animateOut(rootView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
                break;
            case R.id.amw:
                if (operation != null) {
                    operation.confirm();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress 0..100 onto 4..4 + Stroke.overlayBitmap with integer division, e.g. if
        // overlayBitmap were 60, progress 50 gives 4 + 3000 / 100 = 34 and progress 0 gives the
        // floor of 4.
        int size = 4 + Stroke.overlayBitmap * progress / 100;
        if (operation != null) {
            // The scaled size, not the raw progress, is what reaches onError.
            operation.onError(size);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.onStartTracking();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.onStopTracking();
        }
    }

    @Override
    public int getPanelHeight(View rootView) {
        // The panel is 180 dp tall, converted to pixels for the current screen density.
        return DisplayUtil.dpToPx(rootView.getContext(), 180.0F);
    }

    @Override
    public void onDestroy() {
        PanelAnimations.release(rootView);
    }

    @Override
    public void onViewReady() {
        View btnClose = rootView.findViewById(R.id.jc);
        View btnOk = rootView.findViewById(R.id.amw);
        tabLayout = rootView.findViewById(R.id.f1);
        SeekBar seekBar = rootView.findViewById(R.id.ap6);
        seekBar.setOnSeekBarChangeListener(this);
        recyclerView = rootView.findViewById(R.id.aa_);
        btnOk.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        // initTabs must come first, because it fills the bitmap field that setEffectBitmap passes
        // on; swapping the order would hand the operation a null or stale bitmap.
        initTabs();
        if (null != operation) {
            operation.setEffectBitmap(bitmap);
            // Starts at 30 on both the operation and the slider, and selects the hand tool to
            // match tab 0.
            operation.onError(30);
            seekBar.setProgress(30);
            operation.setTool(EraseEffect.Tool.HAND);
        }
    }

    @Override
    public void onHide() {
        // Returns to the first tab and shows the thumbnail list itself, so the panel opens next
        // time in the hand-tool layout.
        tabLayout.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public final void initTabs() {
        ArrayList<TabEntity> tabs = new ArrayList<>();
        Resources resources = rootView.getContext().getResources();
        // The tab ids are 1 and 2, but the select listener below works on positions 0 and 1.
        tabs.add(new TabItem(1, resources.getString(R.string.s2), 0, 0));
        tabs.add(new TabItem(2, resources.getString(R.string.d6), 0, 0));
        tabLayout.setTabData(tabs);

        // Entry 0 is only a placeholder: position 0 shows the generated first bitmap, yet it still
        // counts toward the item count of ten.
        Integer[] icons = new Integer[]{
                0,
                R.drawable.a_v,
                R.drawable.a_w,
                R.drawable.a_p,
                R.drawable.a_x,
                R.drawable.a_u,
                R.drawable.a_q,
                R.drawable.a_r,
                R.drawable.a_s,
                R.drawable.a_t,
        };
        thumbnailAdapter = new ThumbnailAdapter();
        thumbnailAdapter.setIcons(Arrays.asList(icons));
        if (operation != null) {
            bitmap = EffectUtil.apply(operation.getSourceBitmap(), null, 10);
            thumbnailAdapter.setFirstBitmap(bitmap);
        }
        // The target may be null; the holder's click handler checks for that before every use.
        thumbnailAdapter.setTarget(operation);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(thumbnailAdapter);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Position 0 is the hand tool, which uses the thumbnails; any other position is
                // the eraser, which hides the strip.
                if (position == 0) {
                    if (operation != null) {
                        operation.setTool(EraseEffect.Tool.HAND);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (operation != null) {
                        operation.setTool(EraseEffect.Tool.ERASER);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    public static class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

        public List<Integer> icons;
        public BitmapTarget target;
        /**
         * Starts at 0, so the generated first thumbnail is highlighted before any click.
         */
        public int selectedIndex;
        public Bitmap firstBitmap;

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return icons == null ? 0 : icons.size();
        }

        public void setTarget(BitmapTarget target) {
            this.target = target;
        }

        public void setFirstBitmap(Bitmap bitmap) {
            firstBitmap = bitmap;
        }

        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ra, parent, false);
            return new ThumbnailHolder(view);
        }

        public void setIcons(List<Integer> icons) {
            this.icons = icons;
        }

        @Override
        public void onBindViewHolder(ThumbnailHolder holder, int position) {
            if (position == 0) {
                holder.bindBitmap(position, firstBitmap);
            } else {
                // Every row after the first shows a drawable resource from icons at the same
                // index.
                holder.bindResource(position, icons.get(position));
            }
        }

        public class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView thumb;
            public ImageView frame;
            public int drawableRes;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.a05);
                frame = itemView.findViewById(R.id.a03);
                itemView.setOnClickListener(this);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                // The position comes from the tag written during binding, so it matches the row's
                // current data even after the holder is recycled.
                int position = (int) v.getTag();
                selectedIndex = position;
                // Rebinding every row moves the selected frame from the old row to the clicked
                // one.
                notifyDataSetChanged();

                if (null != target) {
                    if (selectedIndex == 0) {
                        target.setBitmap(firstBitmap);
                    } else {
                        // Clearing the target first means it holds no bitmap while the drawable is
                        // converted.
                        target.setBitmap(null);
                        // Context.getDrawable exists only from API 21; older devices fall back to
                        // the deprecated Resources.getDrawable, which is why the warning is
                        // suppressed.
                        Bitmap bitmap = Build.VERSION.SDK_INT >= 21
                                ? AdError2.toBitmap(itemView.getContext().getDrawable(drawableRes))
                                : AdError2.toBitmap(itemView.getContext().getResources().getDrawable(drawableRes));
                        target.setBitmap(bitmap);
                    }
                }
            }

            public void bindBitmap(int position, Bitmap bitmap) {
                itemView.setTag(position);
                thumb.setImageBitmap(bitmap);
                frame.setSelected(selectedIndex == position);
            }

            public void bindResource(int position, int resource) {
                itemView.setTag(position);
                thumb.setImageResource(resource);
                // Only rows bound through here set drawableRes; row 0 never needs it, because a
                // click there uses firstBitmap.
                this.drawableRes = resource;
                frame.setSelected(selectedIndex == position);
            }
        }
    }
}
