/*
 * Provides a drag-to-collapse panel that loads a list of photo items in the background and shows
 * them in an EditDisplayView placed inside a DragViewLayout. initViews finds or creates the views,
 * forwards drag events to the operation and starts a load. loadItems moves the display to LOADING,
 * fetches on a background thread, then calls showItems on the UI thread, which settles it on
 * ERROR, EMPTY or DATA. The resumed flag, set by onResume and initViews and cleared by onPause,
 * blocks drag callbacks while paused. Clicked items go to the operation.
 */
package app.editor.sticker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import cn.selvorix.R;

import java.util.List;

import sugar.DragScrollLayout;
import sugar.DragViewLayout;
import sugar.EditDisplayView;

import app.photo.module.editor.sticker.group.adapter.AdManager;
import app.puzzle.adapter.ApiClient2;
import app.puzzle.adapter.Photo;
import app.puzzle.adapter.PhotoItem;
import app.download.ui.contract.Updatable;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

public class TextItemHolder extends BasePanel<Updatable>
        implements AdManager.ItemClickListener {

    public DragViewLayout dragView;

    public EditDisplayView displayView;

    public Context context;

    public AdManager adapter;

    /**
     * Lets the first initViews leave the drag layout open; once it is false, later initViews and
     * onPause calls dismiss it.
     */
    public boolean firstTime = true;

    /**
     * While false, drag progress is not forwarded to the operation; state changes are forwarded
     * regardless.
     */
    public boolean resumed;

    @Override
    public void onResume() {
        // The flag is set before the reload, and every resume fetches the list again.
        resumed = true;
        super.onResume();
        loadItems();
    }

    public final void showItems(List<Photo> list) {
        // A null list means the background fetch failed.
        if (list == null) {
            displayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.ERROR);
        } else {
            // The adapter and fragment manager are set up only once; context must be a
            // FragmentActivity, or the cast throws.
            if (adapter == null) {
                displayView.setFragmentManager(((FragmentActivity) context).getSupportFragmentManager());
                adapter = new AdManager();
            }
            adapter.setPhotos(list);
            adapter.setEditDisplayListener(this);
            //noinspection unchecked
            displayView.setEditDisplayAdapter(adapter);
            if (list.isEmpty()) {
                displayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.EMPTY);
            } else {
                displayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.DATA);
            }
        }
    }

    @Override
    public void onItemClick(PhotoItem item, int position) {
        if (operation != null) {
            operation.onPhotoSelected(item);
        }
    }

    public final void loadItems() {
        displayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.LOADING);
        // The fetch runs off the main thread, and the continuation runs on the UI executor, so
        // showItems changes views on the main thread.
        Task.callInBackground(() -> ApiClient2.fetch(context))
                .continueWith(task -> {
                    if (task.isFaulted()) {
                        showItems(null);
                    } else {
                        showItems(task.getResult());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void initViews() {
        dragView = rootView.findViewById(R.id.n9);
        context = rootView.getContext();
        resumed = true;

        // The display view is created and added only once, so repeated initViews calls don't stack
        // copies.
        if (displayView == null) {
            displayView = new EditDisplayView(context);
            dragView.addView(displayView);
            // After addView the parent has assigned layout params, so they can be changed in place
            // to fill the parent.
            ViewGroup.LayoutParams params = displayView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            displayView.setLayoutParams(params);
        }
        dragView.setOnStateChangeListener(new DragScrollLayout.StateChangeListener() {
            @Override
            public void onDrag(int state, float progress, int collapseOffset) {
                if (!resumed) {
                    return;
                }
                if (operation != null) {
                    operation.onDrag(state, progress, collapseOffset);
                }
            }

            @Override
            public void onStateChanged(int state) {
                if (operation != null) {
                    operation.onState(state);
                }
            }
        });
        if (!firstTime) {
            dragView.dismiss();
        } else {
            firstTime = false;
        }
        loadItems();
    }

    @Override
    public void onPause() {
        resumed = false;
        if (!firstTime) {
            dragView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 隐藏内容
     */
    public void dismiss() {
        if (dragView != null) {
            dragView.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ni;
    }

    @Override
    public void setEffectParams(EffectParams params) {
        super.effectParams = params;
    }

}
