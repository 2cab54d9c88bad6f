/*
 * Shared base for panels that keeps per-panel state, the operation, effect params, indexes and
 * flags, plus a view inflated once from getLayoutId. createView caches the inflated view and then
 * calls onViewCreated, which calls initViews, so subclasses look their views up there. Back
 * presses and pauses go to PanelHelper, and the default panel height is a resource percentage of
 * the parent's height.
 */
package app.panel.core;

import android.view.LayoutInflater;
import android.view.View;

import app.ui.model.DownloadRecord;
import app.panel.params.EffectParams;
import app2.res.R;

public abstract class BasePanel<IOperation> implements Panel<IOperation>
{
	public EffectParams effectParams;

	// the menu entry this panel stands for (title shown in its header)
	public EffectParams model;

	public void bind( EffectParams model )
	{
		this.model = model;
	}

	/**
	 * called once the panel's view is shown in its host.
	 */
	public void animateIn()
	{
	}

	@Override
	public void setEffectParams( EffectParams effectParams )
	{
		this.effectParams = effectParams;
	}

	@Override
	public EffectParams getEffectParams()
	{
		return effectParams;
	}

	/**
	 * -1 until setStateIndex is called.
	 */
	public int stateIndex = -1;

	// operation in charge
	public IOperation operation;

	public boolean active;

	public BasePanel()
	{
	}

	@Override
	public void setOperation( IOperation action )
	{
		this.operation = action;
	}

	@Override
	public void setActive( boolean active )
	{
		this.active = active;
	}

	@Override
	public IOperation getOperation()
	{
		return operation;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	public int index = 0;

	public boolean selected;

	@Override
	public boolean isSelected()
	{
		return selected;
	}

	@Override
	public void setSelected( boolean selected )
	{
		this.selected = selected;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public void setIndex( int index )
	{
		this.index = index;
	}

	public DownloadRecord parentPanel;

	public void setParentPanel( DownloadRecord parentPanel )
	{
		this.parentPanel = parentPanel;
	}

	public View view;

	public View rootView;

	@Override
	public View createView( LayoutInflater inflater )
	{
		// A view inflated once is reused on later calls, but onViewCreated and initViews still run
		// each time, so lookups in them must tolerate repeats.
		if( view == null )
		{
			// A panel with layout id 0 gets null back, and onViewCreated is not called for it.
			if( getLayoutId() == 0 )
			{
				return null;
			}

			// Inflated without a parent, so the host decides the layout params when it adds the
			// view.
			view = inflater.inflate( getLayoutId(), null );
		}
		rootView = view;
		onViewCreated();
		return view;
	}

	public abstract int getLayoutId();

	@Override
	public void reset()
	{
	}

	/**
	 * called each time the view is returned by createView: panels look their views up here.
	 */
	@Override
	public void onViewCreated()
	{
		initViews();
	}

	public void initViews()
	{
	}

	/**
	 * @return the height the panel takes in its parent.
	 */
	public int getPanelHeight( View parent )
	{
		return getDragHeight( parent );
	}

	/**
	 * handle back key pressed event.
	 *
	 * @return return true if handled. else return false.
	 */
	@Override
	public boolean onBackPressed()
	{
		// PanelHelper always returns false, so the panel reports the key as unhandled unless a
		// subclass overrides this.
		return PanelHelper.handleBackPressed( this );
	}

	@SuppressWarnings("EmptyMethod")
	@Override
	public void onResume()
	{
	}

	@Override
	public void onPause()
	{
		PanelHelper.onPause( this );
	}

	@SuppressWarnings("EmptyMethod")
	@Override
	public void onDestroy()
	{
	}

	/**
	 * @see Panel#getDragHeight(View)
	 */
	@Override
	public int getDragHeight( View parent )
	{
		// The percentage is multiplied before dividing so integer division loses less: for example
		// 40 percent of a 1000 px parent gives 40 * 1000 / 100 = 400. A parent not yet laid out
		// has height 0 and yields 0.
		return parent.getContext().getResources().getInteger(
				R.integer.drag_min_height_percent ) * parent.getHeight() / 100;
	}

	public void setStateIndex( int stateIndex )
	{
		this.stateIndex = stateIndex;
	}

	public int getStateIndex()
	{
		return stateIndex;
	}
}
