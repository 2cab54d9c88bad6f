/*
 * Hosts the camera's element panel: a top sheet of icons, a workspace and a drag overlay, all
 * wired in the constructor to one CameraElementPanel model. Clicks from sheet or workspace icons
 * reach onClick, which throttles them, bounces the icon and dispatches on the item id. Most ids
 * advance the item's icon state and report it through the TopSheetListener; others expand,
 * collapse or forward straight to the listener. Long presses start a drag only while the sheet is
 * expanded and the item is unlocked. Panel state is saved to preferences after each icon change
 * and on detach.
 */
package sugar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.camera.element.panel.CameraElementPanel;
import app.camera.element.panel.TopSheetItem;
import app.camera.element.panel.TopSheetListener;
import app.camera.util.TimeThrottle;
import app.paging.ImageUtils;
import app.media.util.DisplayUtil;
import cn.selvorix.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sugar Element Sheet UI Container
 * Responsible for camera top elements docking and collapsing and expanding
 */
public final class ElementSheetLayout extends FrameLayout implements View.OnLongClickListener, View.OnClickListener {

	public DragOverlayView dragOverlay;

	public CameraElementPanel panel;
	public WorkspaceLayout workspace;
	public TopSheetView topSheet;

	/**
	 * Screen y of this view's top edge, recorded by updateVisibleTop after layout; it stays 0
	 * until a non-zero top is seen.
	 */
	public int windowTop;
	public TextView hintView;
	/**
	 * Whether the top sheet is open; toggleExpand is the only method that flips it, and it gates
	 * drags and collapses.
	 */
	public boolean isExpanded;
	public View overlayView;

	/**
	 * Receives every user action; each call is skipped while it is null.
	 */
	public TopSheetListener listener;
	public ElementSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.tt, this);

		// The panel must exist before initPanelSize and before the child views are set up, since
		// each child is handed this same instance.
		panel = new CameraElementPanel(this);
		initPanelSize();

		dragOverlay = (DragOverlayView) findViewById(R.id.nw);
		if (dragOverlay != null) {
			dragOverlay.attach(this, panel);
		}

		topSheet = (TopSheetView) findViewById(R.id.nx);
		if (topSheet != null) {
			topSheet.setup(panel);
			topSheet.setElementClickListener(this);
			topSheet.setElementLongClickListener(this);
		}

		overlayView = findViewById(R.id.b6v);
		if (overlayView != null) {
			ViewGroup.LayoutParams params = overlayView.getLayoutParams();
			// The overlay takes the top sheet's height, or 0 when there is no sheet or no sheet
			// rectangle.
			params.height = (int) (topSheet != null && topSheet.getTopSheetRectF() != null ? topSheet.getTopSheetRectF().height() : 0);
		}

		workspace = (WorkspaceLayout) findViewById(R.id.ny);
		if (workspace != null) {
			workspace.setup(panel, topSheet != null ? topSheet.getTopSheetRectF() : null);
			workspace.setElementClickListener(this);
			workspace.setElementLongClickListener(this);
		}

		hintView = findViewById(R.id.axn);
	}

	@Override public void onFinishInflate() {
		super.onFinishInflate();
		// Posting defers the measurement until after layout, when getGlobalVisibleRect reports the
		// real on-screen position.
		post(() -> updateVisibleTop(this));
	}

	public final void setElementClickListener(TopSheetListener listener) {
		this.listener = listener;
	}

	private <T extends ElementSheetLayout> void updateVisibleTop(T t) {
		Rect frame = new Rect();
		t.getGlobalVisibleRect(frame);
		// A zero top is ignored, so both the panel offset and windowTop keep their previous
		// values.
		if (frame.top != 0) {
			if (t.panel != null) {
				t.panel.setTopOffset(frame.top);
			}
			t.windowTop = frame.top;
		}
	}

	public final int getElementWidthById(int elementId) {
		TopSheetItem item = null;
		if (panel != null) {
			Iterable<TopSheetItem> items = panel.getItems();
			if (items != null) {
				// The first item with a matching id wins; with no panel, no items or no match, the
				// result is 0.
				item = CollectionsKt.firstOrNull(items, it -> it.getId() == elementId);
			}
		}

		return item != null ? item.getIconState() : 0;
	}

	@Override
	public boolean onLongClick(View v) {
		TopSheetItem item = v instanceof DragView ? ((DragView) v).getElementInfo() : null;
		if (item == null) {
			return false;
		}

		// A drag needs an expanded sheet, an unlocked item and an overlay that accepts it; the
		// result tells Android whether the long press was consumed.
		return isExpanded && !item.isLock() && dragOverlay != null && dragOverlay.startDrag((DragView) v);
	}

	@Override
	public void onClick(View v) {
		// Clicks rejected by the 1000 ms throttle are dropped before any bounce or action.
		if (!TimeThrottle.passesThrottle(1000L)) {
			return;
		}

		TopSheetItem item = v instanceof DragView ? ((DragView) v).getElementInfo() : null;
		if (item == null) {
			return;
		}

		if (panel != null) {
			// mask 6: the second and third arguments take their default values
			panel.playBounceAnimation(v, false, null);
		}

		// Ids not listed here get only the bounce animation.
		switch (item.getId()) {
		case 20003:
			onDeleteElement(item);
			break;
		case 20005:
			onToggleItem(item);
			break;
		case 20002:
			toggleExpand();
			break;
		case 20004:
			onSettings();
			break;
		case 20006:
			onMoveElement(item);
			break;
		case 20008:
			onLockElement(item);
			break;
		case 20007:
			onRemoveElement(item);
			break;
		case 20011:
			onOpenElement(item);
			break;
		case 20009:
			onReset();
			break;
		case 20001:
			if (listener != null) {
				listener.onCloseClick();
			}
			break;
		}
	}

	public final void showHint() {
		// The companion flag is cleared on the first call, so later calls return at once; the hint
		// itself hides after 3000 ms.
		if (!CameraElementPanel.Companion.getEnabled()) {
			return;
		}

		if (hintView != null) {
			hintView.setVisibility(VISIBLE);
		}

		CameraElementPanel.Companion.setEnabled(false);
		postDelayed(() -> hideHint(this), 3000L);
	}

	private <T extends ElementSheetLayout> void hideHint(T t) {
		if (t.hintView != null) {
			t.hintView.setVisibility(View.GONE);
		}
	}

	public final void toggleExpand() {
		RectF sheetRectF = topSheet == null ? null : topSheet.getTopSheetRectF();
		if (sheetRectF == null) {
			return;
		}

		// The listener hears the new state and sheet height before any animation starts. Expanding
		// shows the sheet and overlay only after the workspace slide-out finishes, through
		// ExpandCallback; collapsing hides them first and then slides the workspace back.
		// isExpanded changes at once, so a toggle made during the slide acts on the new state.
		boolean expanded = !isExpanded;
		if (listener != null) {
			listener.updateSelection(expanded, (int)sheetRectF.height());
		}

		if (expanded) {
			if (workspace != null) {
				workspace.animateSlideOut(sheetRectF.height(), new ExpandCallback());
			}

		} else {
			if (topSheet != null) {
				topSheet.hide();
			}

			if (overlayView != null) {
				overlayView.setVisibility(View.GONE);
			}

			if (workspace != null) {
				workspace.animateSlideIn(sheetRectF.height());
			}
		}

		isExpanded = expanded;
	}

	/**
	 * Completion callback for animateSlideOut; it reads topSheet and overlayView when it runs, not
	 * when it is created.
	 */
	private class ExpandCallback extends Lambda<Unit> implements Function0<Unit> {
		ExpandCallback() {
			super(0);
		}

		@Override public Unit invoke() {
			if (topSheet != null) {
				topSheet.show();
			}
			if (overlayView != null) {
				overlayView.setVisibility(VISIBLE);
			}
			return Unit.INSTANCE;
		}
	}

	public final void initPanelSize() {
		// Fits five items across the screen with four 20 dp gaps. On a 1080 px screen at 3x
		// density, dp20 is 60 px, so itemSize = (1080 - 240) / 5 = 168 px.
		float column = 5;
		int screenWidth = (int) DisplayUtil.getScreenWidth(getContext());
		float dp20 = ImageUtils.dpToPx(getContext(), 20f);
		float itemSize = ((screenWidth - dp20 * (column - 1)) / column);

		if (panel != null) {
			panel.setup(screenWidth, (int) itemSize);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (panel != null) {
			// Persists the panel state when the view leaves the window, in addition to the saves
			// made after each icon change.
			panel.saveToPrefs();
		}
	}

	public final void setTopSheetVisible(boolean visible) {
		if (topSheet != null) {
			topSheet.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public final void onRotate(float oldOrient, float newOrient) {
		// Moves the sheet items and workspace children from the old angle to the new one, and
		// animates the hint's rotation over 300 ms.
		if (topSheet != null) {
			topSheet.setElementMove(oldOrient, newOrient);
		}
		if (workspace != null) {
			workspace.moveChildren(oldOrient, newOrient);
		}
		if (hintView != null) {
			ObjectAnimator.ofFloat(hintView, "rotation", oldOrient, newOrient)
					.setDuration(300L)
					.start();
		}
	}

	public final boolean collapseIfExpanded() {
		// Returns false when it consumed the call by collapsing, and true when nothing was open,
		// following the same convention as dismissGuide.
		if (isExpanded) {
			toggleExpand();
			return false;
		} else {
			return true;
		}
	}

	// Layout event callback methods:

	public final int handleElementAction(TopSheetItem item) {
		// Advances the item to its next icon index, redraws it wherever it lives (sheet or
		// workspace), saves the panel and returns the new index, which each caller turns into its
		// listener call.
		int state = item.getNextIconIndex();
		item.setIconState(state);
		if (item.isInTopSheet()) {
			if (topSheet != null) {
				topSheet.refreshElement(item);
			}
		} else {
			if (workspace != null) {
				workspace.updateIcon(item);
			}
		}
		if (panel != null) {
			panel.saveToPrefs();
		}
		return state;
	}

	public final void onDeleteElement(TopSheetItem item) {
		handleElementAction(item);
		if (listener != null) {
			listener.onFlipClick();
		}
	}

	public final void onMoveElement(TopSheetItem item) {
		int state = handleElementAction(item);
		if (listener != null) {
			listener.onTimerChanged(state);
		}
	}

	public final void onToggleItem(TopSheetItem item) {
		int state = handleElementAction(item);
		if (listener != null) {
			// Icon state 1 is reported as on, and any other state as off.
			listener.onFlashChanged(state == 1);
		}
	}

	public final void onOpenElement(TopSheetItem item) {
		// showHint runs before the state change and shows the hint only while the companion flag
		// is still enabled.
		showHint();
		int state = handleElementAction(item);
		if (listener != null) {
			listener.onContinueShootChanged(state);
		}
	}

	public final void onLockElement(TopSheetItem item) {
		int state = handleElementAction(item);
		if (listener != null) {
			listener.onGridChanged(state == 1);
		}
	}

	public final void onRemoveElement(TopSheetItem item) {
		int state = handleElementAction(item);
		if (listener != null) {
			listener.onAspectSelected(state);
		}
	}

	public final void onSettings() {
		// Collapses an open sheet before handing the action to the listener.
		if (isExpanded) {
			toggleExpand();
		}

		if (listener != null) {
			listener.reset();
		}
	}

	public final void onReset() {
		if (isExpanded) {
			toggleExpand();
		}

		if (listener != null) {
			listener.onAlbumClick();
		}
	}
}
