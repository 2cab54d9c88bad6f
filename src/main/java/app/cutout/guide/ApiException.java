/*
 * Runs a page with two horizontal lists, a choice strip and an icon picker, plus an embedded
 * gallery view, and swaps between the two lists with a toggle button. Picks in either list are
 * forwarded to overlayBitmap by panel key when it is set. A data provider, which must be set
 * before applyEffect or refreshData, supplies panels and the current selection. The guide dialog
 * is limited by a show count and last-shown time kept in stored preferences. Its closing flips the
 * same toggle as the button.
 */
package app.cutout.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import app.media.util.DisplayUtil;
import app.dialog.recommend.DeviceInfoPayload;
import app.cache6.BaseListAdapter;
import app.reader.ui.pager.EffectItemListener;
import app.reader.ui.pager.BasePage;
import app.reader.ui.pager.PageTracker;
import app.reader.ui.pager.ChoiceItem;
import app.panel.core.Panel;
import app.gallery.grid.GalleryFragment;
import app.util.date.AppContext;
import app.panel.params.EffectParams;

public class ApiException extends BasePage<PageTracker> {
    public RecyclerView choiceList;
    public BaseListAdapter dataProvider;
    public IconPickerAdapter iconAdapter;
    public GalleryFragment gallery;
    public RecyclerView iconList;
    public FrameLayout container;
    public ImageView toggleView;
    public Animation translateIn;
    public Animation alphaIn;
    public AnimationSet showSet;
    public Animation translateOut;
    public Animation alphaOut;
    public AnimationSet hideSet;
    /**
     * Forwards a choice-strip pick to overlayBitmap as "panel shown" with the panel's key, and
     * does nothing while overlayBitmap is null.
     */
    public ChoiceItem choiceListener = new ChoiceItem() {
        @Override
        public void onChoiceSelect(Panel panel) {
            if (overlayBitmap != null) {
                overlayBitmap.onPanelShown(panel.getKey());
            }
        }
    };
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor hands it to choiceAdapter.
     */
    public Builder scrollListener = new Builder() {
        @Override
        public void scrollTo(int position) {
            choiceList.smoothScrollToPosition(position);
        }
    };
    public ChoiceAdapter choiceAdapter;
    /**
     * False means the choice strip is showing; true means the icon picker is showing; toggleGuide
     * flips it.
     */
    public boolean expanded = false;

    public EffectItemListener effectListener = new EffectItemListener() {
        @Override
        public void onEffectSelect(Panel panel) {
            if (overlayBitmap != null) {
                overlayBitmap.onPanelSelected(panel.getKey());
            }
        }
    };

    /**
     * The choice adapter is built here, before any view exists, so applyEffect can hand it a panel
     * before onViewCreated has run.
     */
    public ApiException() {
        choiceAdapter = new ChoiceAdapter();
        choiceAdapter.setChoiceItem(choiceListener);
        choiceAdapter.setPositionListener(scrollListener::scrollTo);
    }

    @Override
    public void onViewCreated() {
        choiceList = (RecyclerView) rootView.findViewById(R.id.ex);
        iconList = (RecyclerView) rootView.findViewById(R.id.ar2);
        container = (FrameLayout) rootView.findViewById(R.id.t3);
        toggleView = rootView.findViewById(R.id.xx);
        toggleView.setOnClickListener(v -> toggleGuide());

        // Clearing first keeps a recreated view from stacking a second gallery view on top of an
        // old one.
        container.removeAllViews();
        if (gallery != null) {
            container.addView(gallery.createView(LayoutInflater.from(rootView.getContext())));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false);
        choiceList.setLayoutManager(layoutManager);
        choiceList.setAdapter(choiceAdapter);

        float leftMargin = rootView.getResources().getDimension(R.dimen.en);
        float rightMargin = rootView.getResources().getDimension(R.dimen.e9);
        // Fits five icons across the space between the two margins, e.g. a 1080 px screen with 30
        // px margins gives (1080 - 30 - 30) / 5 = 204 px per item.
        int itemWidth = (int) ((DisplayUtil.getScreenWidth(rootView.getContext()) - leftMargin - rightMargin) / 5);
        iconAdapter = new IconPickerAdapter(itemWidth);
        // The picker can close itself through the same toggle as the button, so expanded and the
        // button's selected state stay in step.
        iconAdapter.setOnToggleListener(this::toggleGuide);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false);
        iconList.setLayoutManager(layoutManager2);
        iconList.setAdapter(iconAdapter);
        iconAdapter.setSelectListener(effectListener);
    }

    public View getAnchorView() {
        return toggleView;
    }

    @Override
    public void onPause() {
        if (gallery != null) {
            gallery.onPause();
        }
    }

    @Override
    public void onResume() {
        if (gallery != null) {
            gallery.onResume();
        }
    }

    @Override
    public void release() {

    }

    public void setDataProvider(BaseListAdapter dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Does nothing until setDataProvider has been called, so an effect applied earlier is dropped
     * rather than queued.
     */
    public void applyEffect(EffectParams params) {
        if (dataProvider != null) {
            Panel panel = dataProvider.createPanel(params);
            choiceAdapter.setPanel(panel);
        }
    }

    /**
     * Needs a data provider and a created view, since it reads both without null checks. The old
     * selection is cleared before the new one is applied so only one choice stays marked.
     */
    public void refreshData() {
        choiceAdapter.clearSelection();
        choiceAdapter.select(dataProvider.getSelection());
        choiceList.smoothScrollToPosition(dataProvider.getSelectedIndex());
    }

    /**
     * Shows the guide only while the toggle is on screen, fewer than three guides have been shown,
     * and more than 86400000 ms (one day) has passed since the last one. For example, at count 2
     * it shows once more and the count becomes 3, which blocks it from then on. Math.abs also lets
     * a stored time that lies in the future pass the one-day check.
     */
    public void showGuideIfNeeded() {
        int guideCount = AppContext.SubscribePrefs.store.getShownCount(rootView.getContext());
        long showTime = AppContext.SubscribePrefs.store.getLastShown(rootView.getContext());
        if (toggleView != null && toggleView.isShown() && guideCount < 3
                && Math.abs(System.currentTimeMillis() - showTime) > 86400000L) {
            DeviceInfoPayload dialog2 = DeviceInfoPayload.instance.create();
            // The dialog needs a FragmentActivity's fragment manager. Otherwise nothing is shown,
            // yet the count and time below are still updated.
            if (rootView.getContext() instanceof FragmentActivity) {
                dialog2.setOnCloseListener(this::toggleGuide);
                dialog2.show(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(), "MoreCutoutGuideDialog");
            }
            AppContext.SubscribePrefs.store.setShownCount(rootView.getContext(), ++guideCount);
            AppContext.SubscribePrefs.store.setLastShown(rootView.getContext(), System.currentTimeMillis());
        }
    }

    public void setGallery(GalleryFragment gallery) {
        this.gallery = gallery;
    }

    /**
     * Flips expanded and swaps which list is visible. It slides and fades the icon list in from
     * 80% of its own width to the right over 500 ms, and back out on collapse. The animation
     * objects are created on first use and kept in fields for later toggles.
     */
    public final void toggleGuide() {
        expanded = !expanded;
        toggleView.setSelected(expanded);
        if (expanded) {
            toggleView.setImageResource(R.drawable.af3);
            choiceList.setVisibility(View.GONE);
            iconList.setVisibility(View.VISIBLE);
            if (showSet == null) {
                showSet = new AnimationSet(true);
            }
            if (translateIn == null) {
                translateIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }
            showSet.addAnimation(translateIn);
            if (alphaIn == null) {
                alphaIn = new AlphaAnimation(0.2f, 1.0f);
            }
            showSet.addAnimation(alphaIn);
            showSet.setDuration(500);
            showSet.setInterpolator(new AccelerateDecelerateInterpolator());
            iconList.startAnimation(showSet);
        } else {
            toggleView.setImageResource(R.drawable.adp);
            if (hideSet == null) {
                hideSet = new AnimationSet(true);
            }
            if (translateOut == null) {
                translateOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }
            hideSet.addAnimation(translateOut);
            if (alphaOut == null) {
                alphaOut = new AlphaAnimation(1.0f, 0.2f);
            }
            hideSet.addAnimation(alphaOut);
            hideSet.setDuration(500);
            hideSet.setInterpolator(new AccelerateDecelerateInterpolator());
            iconList.startAnimation(hideSet);
            iconList.setVisibility(View.GONE);
            choiceList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.l3;
    }

    /**
     * Callback the choice adapter uses to ask the page to scroll the choice strip to an item
     * index.
     */
    public interface Builder {
        void scrollTo(int index);
    }
}
