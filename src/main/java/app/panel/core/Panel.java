/*
 * Contract for a panel that an operation drives: it creates its view once, carries effect params,
 * an index and active and selected flags, and takes back-key and lifecycle calls from its host.
 * getDragHeight reports how tall the panel is measured against a parent view.
 */
package app.panel.core;

import android.view.LayoutInflater;
import android.view.View;

import app.panel.params.EffectParams;

public interface Panel<IOperation>
{
	void reset();

	/**
	 * called each time the view is returned by createView.
	 */
	void onViewCreated();

	/**
	 * get view. DO NOT allocate new instance each time
	 * within this method.
	 */
	View createView( LayoutInflater inflater );

	/**
	 * return Operation.
	 */
	IOperation getOperation();

	/**
	 * set Operation.
	 */
	void setOperation( IOperation operation );

	/**
	 * Set through setActive, and kept apart from isSelected.
	 */
	boolean isActive();

	EffectParams getEffectParams();

	void setEffectParams( EffectParams effectParams );

	void setActive( boolean active );

	void setIndex( int index );

	/** chosen in its option list (AdjustPanel's adjustments) or menu. */
	boolean isSelected();

	void setSelected( boolean selected );

	/**
	 * handle back key pressed event.
	 *
	 * @return return true if handled. else return false.
	 */
	boolean onBackPressed();

	void onResume();

	void onPause();

	void onDestroy();

	/**
	 * @param parent the view the drag height is measured against.
	 * @return height.
	 */
	int getDragHeight( View parent );
}
