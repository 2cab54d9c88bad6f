/*
 * Shows a horizontal picker of templates grouped into named tabs, and keeps the list and the tab
 * strip in sync. loadData fetches the groups in the background. On the UI thread, buildTabs
 * flattens them into the shared templates list, which is the adapter's data, and adds one tab per
 * kept group. Every way of selecting a template ends by jumping the list, smooth-aligning it after
 * a delay, and highlighting the owning tab through findGroupIndex and setGroupScrollToPosition: an
 * adapter click, the random button, selectPendingTemplate or setCurrentTemplate. The scrollIdle
 * flag stops list scrolling from moving the tab highlight while a programmatic scroll runs.
 * exceptionLayout must be set before loadData.
 */
package sugar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import cn.selvorix.R;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.callback.listener.ProgressCallback;
import app.content.model.template.group.TemplateGroup;
import app.content.model.template.storage.local.AppConfig;
import app.core.main.config.FeatureSwitch;
import app.config7.RemoteConfig;
import app.core.main.editor.data.model.template.item.AppContext;
import app.core.main.editor.net.api.loader.TemplateApi;
import app.core.main.editor.response.GroupListResponse;
import app.ui.cutout.guide.CutoutGuide;
import app.core.main.editor.ui.template.picker.adapter.AdContainer;
import app.core.main.editor.ui.template.picker.adapter.AdHelperKt;
import app.camera.util.DisplayUtil;
import app.util.ToastUtil;
import app.unlock.core.data.store.rules.TemplateRules;
import app.utils.ui.ScreenUtil;

public class TemplatePickerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Template shown as selected; setCurrentTemplate also derives currentTemplateId from it, and
     * loadData sends that id to the fetch.
     */
    public AppContext currentTemplate;

    public TextView randomButton;
    public RecyclerView recyclerView;
    public LinearLayout tabContainer;
    public HorizontalScrollView scrollView;
    public ExceptionLayout exceptionLayout;

    /**
     * Flat list of the kept groups' items in tab order, without type 3 or type 4 children; adapter
     * positions and every scroll index point into this list.
     */
    public List<AppContext> templates;
    public AdContainer adapter = null;
    /**
     * Counts random draws for one tap of the random button; reset to 0 per tap and capped at 5.
     */
    public int randomAttempts = 0;
    /**
     * Index of the highlighted tab, written by highlightTab and the scroll listener; compared so
     * the strip is not re-scrolled for the same group.
     */
    public int selectedIndex = 0;
    /**
     * While false, list scrolling does not move the tab highlight; cleared by a tab tap and by
     * setTemplatePosition, set again when the user drags or the list goes idle.
     */
    public boolean scrollIdle = true;
    /**
     * Set when loading fails or returns no groups; makes getGuideTargetView return null and
     * updateLayoutState show ERROR.
     */
    public boolean isEmpty = false;
    public boolean simplePlay = false;
    public ProgressCallback cancelCallback = null;

    public boolean emotionMode = false;

    public AdHelperKt templateHandleListener;

    public List<TemplateGroup> chapterItems;

    /**
     * Set by markPendingSelect; selectPendingTemplate does nothing unless it is true.
     */
    public boolean pendingSelect = false;

    /**
     * Falls back to "0" whenever no current template is set.
     */
    public String currentTemplateId = "0";

    public TemplatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Parses the remote emotion filter into group ids, e.g. "12,,34" splits into "12", "" and
     * "34"; the empty piece is skipped, giving [12, 34].
     */
    private List<Long> getEmotionFilterIds() {
        String filter = RemoteConfig.getEmotionFilter().trim();
        if (TextUtils.isEmpty(filter)) {
            return new ArrayList<>();
        }

        try {
            List<Long> list = new ArrayList<>();
            if (filter.contains(",")) {
                String[] split = filter.split(",");
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        list.add(Long.parseLong(s.trim()));
                    }
                }
            } else {
                // With no comma the whole trimmed string is one id.
                list.add(Long.parseLong(filter));
            }
            return list;
        } catch (NumberFormatException e) {
            return new ArrayList<>();
        }
    }

    public AppContext getCurrentTemplate() {
        return currentTemplate;
    }

    /**
     * Counts groups, not templates.
     */
    public int getDataCount() {
        return chapterItems == null ? 0 : chapterItems.size();
    }

    /**
     * 获取引导目标view
     */
    public RecyclerView getGuideTargetView() {
        // Returns no target in the failed or empty state, so no guide is anchored to a hidden
        // list.
        if (isEmpty) {
            return null;
        }
        return recyclerView;
    }

    @Override
    public void onClick(View target) {
        // Clearing scrollIdle keeps the list scroll this tap starts from re-highlighting other
        // tabs on the way; the tag is the group name set in buildTabs.
        scrollIdle = false;
        String tag = target.getTag().toString();
        highlightTab(tag);
        scrollToTab(tag);
    }

    /**
     * Highlights the tab for groupIndex and scrolls the strip so that tab sits at the left edge.
     * E.g. tabs 80, 100 and 90 px wide with groupIndex 2 give scrollTo(180, 0). A negative index
     * matches no tab and scrolls to 0.
     */
    private void setGroupScrollToPosition(int groupIndex) {
        if (tabContainer == null || tabContainer.getChildCount() <= groupIndex) {
            return;
        }
        // A null tag matches no tab in highlightTab, so nothing is highlighted.
        String tag = groupIndex < 0 ? null : chapterItems.get(groupIndex).getName();
        highlightTab(tag);

        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            View view = tabContainer.getChildAt(i);
            position += view.getWidth();
        }

        scrollView.scrollTo(position, 0);
    }

    public void setCancelListener(ProgressCallback listener) {
        this.cancelCallback = listener;
    }

    public void setCurrentTemplate(AppContext currentTemplate) {
        this.currentTemplate = currentTemplate;
        if (currentTemplate != null) {
            currentTemplateId = currentTemplate.getTemplateId();
        } else {
            currentTemplateId = "0";
        }
        // Searching the list right away means a template set after loading is scrolled to
        // immediately.
        locateCurrentTemplate();
    }

    public void setEmotion(boolean emotion) {
        this.emotionMode = emotion;
    }

    public void setExceptionLayout(ExceptionLayout exceptionLayout) {
        this.exceptionLayout = exceptionLayout;
    }

    public void setOnTemplateHandleListener(AdHelperKt listener) {
        this.templateHandleListener = listener;
    }

    public void setSimplePlay(boolean simplePlay) {
        this.simplePlay = simplePlay;
        if (adapter != null) {
            adapter.setSimplePlay(simplePlay);
        }
    }

    /**
     * Maps the load result onto the exception layout: failure gives ERROR, no templates gives
     * EMPTY, otherwise DATA.
     */
    public void updateLayoutState() {
        if (exceptionLayout == null) {
            return;
        }
        if (isEmpty) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
        } else if (templates == null || templates.size() == 0) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY);
        } else {
            exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    /**
     * Finds the current template's list position (by equals) and its group (by template id) off
     * the UI thread, then jumps to it, selects it and aligns the list and tab strip. An unmatched
     * template gives position -1.
     */
    public final void locateCurrentTemplate() {
        if (templates == null || templates.size() <= 0) {
            return;
        }
        Task.callInBackground(() -> {
            int scrollIndex = -1;
            if (currentTemplate != null) {
                for (int i = 0; i < templates.size(); i++) {
                    if (currentTemplate.equals(templates.get(i))) {
                        scrollIndex = i;
                        break;
                    }
                }
            }
            int groupIndex = findGroupIndex(currentTemplate);
            return new Integer[] {scrollIndex, groupIndex};
        }).continueWith(task -> {
            Integer[] array = task.getResult();
            // The background step always returns two entries; this only guards the indexing below.
            if (array.length < 2) {
                return null;
            }
            recyclerView.scrollToPosition(array[0]);
            adapter.select(array[0]);
            // The 200 ms wait lets the jump lay out first, so computeScrollOffset reads the new
            // scroll offset.
            postDelayed(() -> {
                int distance = computeScrollOffset(array[0]);
                recyclerView.smoothScrollBy(distance, 0);
                setGroupScrollToPosition(array[1]);
                // pendingSelect is consumed only when the template can be used, meaning the
                // feature switch is on or it is downloaded.
                boolean ready = FeatureSwitch.isEnabled()
                        || (currentTemplate != null && currentTemplate.isDownloaded());
                if (pendingSelect && ready) {
                    pendingSelect = false;
                }
                // The guide is shown at most once per listener, because the callback is cleared
                // after use.
                if (cancelCallback != null) {
                    RecyclerView target = getGuideTargetView();
                    if (target != null) {
                        CutoutGuide.show(getContext(), target, null, cancelCallback, 256, 0);
                    }
                    cancelCallback = null;
                }
            }, 200L);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs from the constructor, so simplePlay is still false when handed to the adapter; later
     * setSimplePlay calls forward the new value.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.a0_, this);

        randomButton = findViewById(R.id.b2a);
        recyclerView = findViewById(R.id.amo);
        tabContainer = findViewById(R.id.u8);
        scrollView = findViewById(R.id.arn);

        // Makes up to five random draws, with repeats possible, and skips templates that are
        // neither downloaded nor allowed by TemplateRules. If all five fail it passes -1, which
        // setTemplatePosition rejects with a toast.
        randomButton.setOnClickListener(target -> {
            if (templateHandleListener == null || templates == null || templates.size() < 1) {
                return;
            }
            final Random random = new Random();
            randomAttempts = 0;
            Task.callInBackground(() -> {
                while (randomAttempts < 5) {
                    randomAttempts++;
                    int value = random.nextInt(templates.size());
                    AppContext template = templates.get(value);
                    if (!template.isDownloaded() && TemplateRules.Checker.isRestricted(template.getTemplateId())) {
                        continue;
                    }
                    return value;
                }
                return -1;
            }).continueWith(task -> {
                int value = task.getResult();
                setTemplatePosition(value);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        });

        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        // The scroll listener syncs tabs only when this manager is a LinearLayoutManager.
        recyclerView.setLayoutManager(layoutManager);

        // The click position indexes templates; items not yet downloaded get a preview path before
        // being passed to the listener.
        adapter = new AdContainer(getContext(), position -> {
            if (templates == null || templateHandleListener == null) {
                return null;
            }
            AppContext template = templates.get(position);
            if (!template.isDownloaded()) {
                template.setPreviewPath(AppConfig.getPreviewPath(template.getTemplateId()));
            }
            templateHandleListener.onTemplateSelected(template);
            return null;
        });
        adapter.setSimplePlay(simplePlay);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag re-enables tab sync even during a programmatic scroll, and so does a
                // scroll coming to rest.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // The first visible item decides the group; -1 means no item is laid out.
                    int index = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    if (index < 0) {
                        return;
                    }
                    int i = findGroupIndex(templates.get(index));
                    // The strip moves only when the group changes and sync is enabled.
                    if (selectedIndex != i && scrollIdle) {
                        setGroupScrollToPosition(i);
                        selectedIndex = i;
                    }
                }
            }
        });
    }

    public void loadData() {
        // Dereferenced without a null check, unlike the later uses, so setExceptionLayout must
        // come first.
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        Task.callInBackground(() -> {
            try {
                return TemplateApi.Loader.fetch(currentTemplateId);
            } catch (Exception e) {
                // A failed fetch yields a null result, which the empty-count path below handles.
                return null;
            }
        }).continueWith(task -> {
            if (task.isCancelled() || task.isFaulted()) {
                isEmpty = true;
                exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY);
                setVisibility(GONE);
                return null;
            }

            GroupListResponse items = task.getResult();
            // A null response and an empty group list both give a count of 0: the view is hidden
            // and EMPTY is shown.
            chapterItems = items != null ? items.getItems() : null;
            templates = new ArrayList<>();
            if (getDataCount() == 0) {
                isEmpty = true;
                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY);
                }
                setVisibility(GONE);
                return null;
            }

            setVisibility(VISIBLE);
            randomButton.setVisibility(VISIBLE);
            if (exceptionLayout != null) {
                exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
            }
            // buildTabs refills templates and the adapter from chapterItems.
            buildTabs();
            adapter.setData(templates);
            // With no current template, an earlier markPendingSelect request is served; otherwise
            // the current template is scrolled to.
            if (currentTemplate == null) {
                selectPendingTemplate();
            } else {
                locateCurrentTemplate();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Assumes every item is 72 dp wide. E.g. at density 2 an item is 144 px, so position 5 targets
     * 720 px; with a current offset of 300 the result is 420, a scroll right. Negative results
     * scroll left.
     */
    public final int computeScrollOffset(int position) {
        float itemWidth = DisplayUtil.dp2px(getContext(), 72.0F);
        return (int) (position * itemWidth) - recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * Matches by template id across groups; gives -1 for a null template or no groups, and 0 when
     * no group holds the id, which highlights the first tab.
     */
    public final int findGroupIndex(AppContext template) {
        if (template == null || chapterItems == null) {
            return -1;
        }
        for (int i = 0; i < chapterItems.size(); i++) {
            if (chapterItems.get(i) == null) {
                continue;
            }
            List<AppContext> children = chapterItems.get(i).getChildren();
            if (children == null || children.size() == 0) {
                continue;
            }
            for (AppContext item : children) {
                if (item.getTemplateId().equals(template.getTemplateId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Colours the tab whose tag equals the given name and records its index; every child must be a
     * TextView with a tag.
     */
    public final void highlightTab(String tag) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            String groupTag = tabContainer.getChildAt(i).getTag().toString();
            TextView view = (TextView) tabContainer.getChildAt(i);
            if (groupTag.equals(tag)) {
                selectedIndex = i;
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.ca));
            } else {
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.d3));
            }
        }
    }

    /**
     * Rebuilds templates and the tab row, and removes excluded groups from chapterItems through
     * the iterator, so chapterItems changes in place.
     */
    public final void buildTabs() {
        templates = new ArrayList<>();
        tabContainer.removeAllViews();
        Iterator<TemplateGroup> iterator = chapterItems.iterator();
        List<Long> emotionFilterIds = getEmotionFilterIds();
        // Only filter by emotion ids when at least one group matches them
        boolean emotionFilter = false;
        // Filtering applies only in emotion mode with parsed ids and at least one matching group,
        // so ids that match nothing leave all groups visible.
        if (emotionMode && chapterItems.size() > 0 && emotionFilterIds.size() > 0) {
            for (TemplateGroup group : chapterItems) {
                if (emotionFilterIds.contains(group.getId())) {
                    emotionFilter = true;
                    break;
                }
            }
        }
        while (iterator.hasNext()) {
            TemplateGroup next = iterator.next();
            // Groups with null children are skipped but stay in chapterItems and get no tab.
            if (next == null || next.getChildren() == null) {
                continue;
            }
            if (emotionFilter && !emotionFilterIds.contains(next.getId())) {
                iterator.remove();
                continue;
            }
            // Type 3 items are not counted when deciding whether a group is kept. Type 4 items
            // keep the group and its tab but are not added to templates. A group with only type 4
            // items therefore shows a tab with no list positions.
            List<AppContext> allItems = new ArrayList<>();
            for (AppContext item : next.getChildren()) {
                if (item.getType() != 3) {
                    allItems.add(item);
                }
            }
            if (allItems.size() > 0) {
                for (AppContext item : allItems) {
                    if (item.getType() != 4) {
                        templates.add(item);
                    }
                }
            } else {
                iterator.remove();
                continue;
            }
            TextView textView = new TextView(getContext());
            textView.setText(next.getName());
            textView.setClickable(true);
            textView.setOnClickListener(this);
            textView.setTag(next.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(ScreenUtil.dp2px(12), 0, ScreenUtil.dp2px(12), 0);
            tabContainer.addView(textView);
        }
        // Highlights a group named "Original" if one exists; otherwise no tab is highlighted.
        highlightTab("Original");
        adapter.setData(templates);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Gives the list position of the named group's first non-null, non-type-3 child, and 0 on any
     * miss. If that child is type 4 it is absent from templates, so the result is also 0.
     */
    public int findTemplateIndex(String groupName) {
        if (chapterItems == null || templates == null || TextUtils.isEmpty(groupName)) {
            return 0;
        }
        AppContext targetItem = null;
        for (int i = 0; i < chapterItems.size(); i++) {
            if (!groupName.equals(chapterItems.get(i).getName())) {
                continue;
            }
            List<AppContext> children = chapterItems.get(i).getChildren();
            if (children == null || children.size() < 1) {
                return 0;
            }
            for (AppContext child : children) {
                if (child != null && child.getType() != 3) {
                    targetItem = child;
                    break;
                }
            }
            break;
        }
        if (targetItem == null) {
            return 0;
        }
        for (int i = 0; i < templates.size(); i++) {
            AppContext item = templates.get(i);
            if (targetItem.getTemplateId().equals(item.getTemplateId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Jumps first, then smooth-aligns after 200 ms once the jump has laid out, as
     * locateCurrentTemplate does.
     */
    public final void scrollToTab(String groupName) {
        int index = findTemplateIndex(groupName);
        recyclerView.scrollToPosition(index);
        postDelayed(() -> {
            int distance = computeScrollOffset(index);
            recyclerView.smoothScrollBy(distance, 0);
        }, 200L);
    }

    public void markPendingSelect() {
        pendingSelect = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Selects the first downloaded template, or the first template at all when the feature switch
     * is on; pendingSelect itself is not cleared here.
     */
    public final void selectPendingTemplate() {
        if (!pendingSelect) {
            return;
        }
        if (templates == null) {
            return;
        }
        AppContext item = null;
        int index = -1;
        for (int i = 0; i < templates.size(); i++) {
            item = templates.get(i);
            if (item.isDownloaded() || FeatureSwitch.isEnabled()) {
                index = i;
                break;
            }
        }
        // index stays -1 when nothing qualifies, including an empty list, and then nothing is
        // selected.
        if (item == null || index <= -1) {
            return;
        }
        setTemplatePosition(index);
    }

    /**
     * Out-of-range positions, such as -1 from the random button, show a toast. Otherwise
     * templateHandleListener is called directly, so it must already be set.
     */
    private void setTemplatePosition(int position) {
        if (position < 0 || position >= templates.size()) {
            ToastUtil.show(getContext(), R.string.ajp);
            return;
        }
        AppContext template = templates.get(position);
        if (!template.isDownloaded()) {
            template.setPreviewPath(AppConfig.getPreviewPath(template.getTemplateId()));
        }
        templateHandleListener.onTemplateSelected(template);
        long now = System.currentTimeMillis();
        // After 100 ms the list jumps and selects, with scrollIdle off so the move does not
        // retarget tabs. The group is computed once here, and after another 200 ms the list is
        // aligned and the tab strip follows.
        postDelayed(() -> {
            scrollIdle = false;
            recyclerView.scrollToPosition(position);
            adapter.select(position);
            int group = findGroupIndex(template);
            postDelayed(() -> {
                System.currentTimeMillis();
                int distance = computeScrollOffset(position);
                System.currentTimeMillis();
                recyclerView.smoothScrollBy(distance, 0);
                System.currentTimeMillis();
                setGroupScrollToPosition(group);
                System.currentTimeMillis();
            }, 200);
            System.currentTimeMillis();
        }, 100L);
    }

}
