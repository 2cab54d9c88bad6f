/*
 * Keeps a DirectionalRecyclerView's cancelOnDown flag in step with the scroll state of the list
 * this listener is attached to.
 */
package app.main.ui.feature.recommend;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sugar.DirectionalRecyclerView;

public final class DirectionalScrollListener extends RecyclerView.OnScrollListener {

	public final DirectionalRecyclerView directionalView;

	public DirectionalScrollListener(DirectionalRecyclerView directionalView) {
		this.directionalView = directionalView;
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// True while the list is dragging or settling, false once it is idle.
		directionalView.cancelOnDown = newState != RecyclerView.SCROLL_STATE_IDLE;
	}
}
