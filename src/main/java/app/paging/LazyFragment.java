/*
 * Fragment that delays its real content until it is visible to the user. onContentCreated either
 * runs onLazyInit at once or installs a placeholder FrameLayout, and a later
 * setUserVisibleHint(true) runs the delayed init. The setContentView overrides then swap the real
 * content into that frame. The flags isLazyLoaded, isResumedVisible and userVisibleState map the
 * fragment lifecycle and visibility changes onto the onLazy hooks, so each hook fires once per
 * transition.
 */
package app.paging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class LazyFragment extends BaseFragment {


	/**
	 * Set true before onLazyInit runs and reset in onDestroyView, so a recreated view is
	 * initialized again.
	 */
	public boolean isLazyLoaded = false;
	public FrameLayout rootLayout;
	/**
	 * Defaults to true and can be turned off by the intent_boolean_lazyLoad argument.
	 */
	public boolean isLazyLoad = true;
	/**
	 * Stays -1 until setUserVisibleHint is called, then holds 1 or 0.
	 */
	public int userVisibleState = -1;

	/**
	 * Pairs onLazyStart with onLazyStop, so onStart, onStop and visibility changes never fire
	 * either one twice in a row.
	 */
	public boolean isResumedVisible = false;
	public Bundle savedState;


	@Override
	public void setContentView(int layoutResId) {
		// Once the placeholder frame is attached, new content replaces the frame's children
		// instead of the base content; it is inflated with rootLayout as the parent for layout
		// params but added by hand.
		if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
			rootLayout.removeAllViews();
			View childLayout = layoutInflater.inflate(layoutResId, rootLayout, false);
			rootLayout.addView(childLayout);
		} else {
			super.setContentView(layoutResId);
		}
	}

	@Override
	public void setContentView(View rootView) {
		if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
			rootLayout.removeAllViews();
			rootLayout.addView(rootView);
		} else {
			super.setContentView(rootView);
		}
	}


	@Deprecated
	@Override
	public final void onContentCreated(@Nullable Bundle savedInstanceState) {
		super.onContentCreated(savedInstanceState);
		savedState = savedInstanceState;
		final Bundle arguments = getArguments();
		if (arguments != null) {
			// A missing key keeps the current value.
			isLazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", isLazyLoad);
		}
		//0、1、-1（未设置）
		int visibleState = userVisibleState;
		// At -1 the framework hint decides; otherwise the value stored by setUserVisibleHint does.
		final boolean isVisibleToUser = visibleState == -1 ? getUserVisibleHint()
				: visibleState == 1;
		if (isLazyLoad) {
			// When visible and not yet loaded, init runs now; otherwise an empty frame holding the
			// optional onCreateLazyView placeholder becomes the content.
			if (isVisibleToUser && !isLazyLoaded) {
				isLazyLoaded = true;
				onLazyInit(savedInstanceState);
			} else {
				LayoutInflater i = layoutInflater != null ? layoutInflater : LayoutInflater.from(getAttachedContext());
				rootLayout = new FrameLayout(i.getContext());
				View view = onCreateLazyView(i, rootLayout);
				if (view != null) {
					rootLayout.addView(view);
				}

				// -1 is MATCH_PARENT, so the frame fills its parent in both directions.
				final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,-1);
				rootLayout.setLayoutParams(layoutParams);
				super.setContentView(rootLayout);
			}
		} else {
			isLazyLoaded = true;
			onLazyInit(savedInstanceState);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisibleState = isVisibleToUser ? 1 : 0;
		// When made visible with content present, the first time runs onLazyInit with the saved
		// state and then onLazyResume; later times run only onLazyResume.
		if (isVisibleToUser) {
			View view = getContentView();
			if (view != null) {
				if (isLazyLoaded) {
					onLazyResume();
				} else {
					isLazyLoaded = true;
					onLazyInit(savedState);
					onLazyResume();
				}
			}
		}
		// Runs after the block above, so the first time the fragment becomes visible the order is
		// onLazyInit, onLazyResume, then onLazyStart.
		if (isLazyLoaded) {
			View view = getContentView();
			if (view != null) {
				if (isVisibleToUser) {
					isResumedVisible = true;
					onLazyStart();
				} else {
					isResumedVisible = false;
					onLazyStop();
				}
			}
		}
	}

	@Deprecated
	@Override
	public final void onStart() {
		super.onStart();
		// onLazyStart fires only if the fragment is loaded, visible and not already marked
		// started.
		if (isLazyLoaded && !isResumedVisible && getUserVisibleHint()) {
			isResumedVisible = true;
			onLazyStart();
		}
	}

	@Deprecated
	@Override
	public final void onStop() {
		super.onStop();
		if (isLazyLoaded && isResumedVisible && getUserVisibleHint()) {
			isResumedVisible = false;
			onLazyStop();
		}
	}

	@Deprecated
	@Override
	public final void onResume() {
		super.onResume();
		// onLazyResume fires only while the fragment is loaded and visible.
		if (isLazyLoaded && getUserVisibleHint()) {
			onLazyResume();
		}
	}

	@Deprecated
	@Override
	public final void onPause() {
		super.onPause();
		// onLazyPause fires whenever the fragment is loaded, whether or not it is visible.
		if (isLazyLoaded) {
			onLazyPause();
		}
	}


	@Deprecated
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (isLazyLoaded) {
			onLazyDestroyView();
		}
		// Reset so the next view creation initializes again.
		isLazyLoaded = false;
	}



	/** A view of the page's content by its id; null before the content is made. */
	public View findView(int id) {
		View root = getContentView();
		return root == null ? null : root.findViewById(id);
	}

	//======================================lazy=====================================================

	public void onLazyInit(@Nullable Bundle savedInstanceState) {}

	/**
	 * 延迟加载前显示的视图，可返回null
	 */
	public View onCreateLazyView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/**
	 * 当前Fragment对用户可见时调用：
	 * 在{@link #onStart()}中或{@link #setUserVisibleHint(boolean)}设为可见时。
	 */
	public void onLazyStart() {
	}

	/**
	 * 在{@link #onResume()}中且对用户可见时，或设为可见时调用；
	 * 首次可见时在{@link #onLazyInit(Bundle)}之后调用。
	 */
	public void onLazyResume() {
	}

	/**
	 * 当前Fragment对用户不可见时调用：
	 * 在{@link #onStop()}中或{@link #setUserVisibleHint(boolean)}设为不可见时。
	 */
	public void onLazyStop() {
	}

	/**
	 * 已加载时在{@link #onPause()}中调用。
	 */
	public void onLazyPause() {
	}

	public void onLazyDestroyView() {
	}
}
