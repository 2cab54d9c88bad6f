/*
 * Helpers that run a view animation loaded from an anim resource on a view, with a fixed duration
 * and a decelerating curve, plus optional start and end callbacks. The show and hide helpers all
 * go through animate, and the hide ones take a Runnable that runs once the animation ends. Before
 * starting, and again when the animation ends, isInvalid checks the view; when the view is null or
 * its Activity is finishing, nothing is played or the end callback is skipped.
 */
package app.panel.anim;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import app2.res.R;

public class PanelAnimations
{
	public static void showDown( View view )
	{
		animate( view, 300, R.anim.cutedit_down_in, null, null );
	}

	public static void hideDown( View view, Runnable run )
	{
		animate( view, 300, R.anim.cutedit_down_out, null, run );
	}

	/**
	 * Same test as isInvalid, used on the end path to decide whether onEnd may still run.
	 */
	public static boolean isBlocked( View view )
	{
		return isInvalid( view );
	}

	/**
	 * A view whose context is not itself an Activity counts as valid here, since only a direct
	 * Activity context is checked for finishing.
	 */
	public static boolean isInvalid( View view )
	{
		if( view == null )
		{
			return true;
		}
		Context context = view.getContext();
		return context instanceof Activity && ( ( Activity ) context ).isFinishing();
	}

	public static void hideUp( View view, Runnable run )
	{
		animate( view, 300, R.anim.cutedit_up_out, null, run );
	}

	public static void slideIn( View view )
	{
		animate( view, 300, R.anim.slide_in_from_bottom, null, null );
	}

	public static void slideOut( View view, Runnable run )
	{
		animate( view, 300, R.anim.slide_out_to_bottom, null, run );
	}

	public static void fadeIn( View vRoot )
	{
		animate( vRoot, 200, R.anim.fscv_fade_in, null, null );
	}

	public static void animate(
			View v , int duration , int id , Runnable onStart , Runnable onEnd )
	{
		if( isInvalid( v ) )
		{
			return;
		}
		Animation anim = AnimationUtils.loadAnimation( v.getContext() , id );
		// The given duration replaces whatever duration the resource declares, so every helper
		// plays for 300 ms, or 200 for fadeIn.
		anim.setDuration( duration );
		anim.setInterpolator( new DecelerateInterpolator() );
		anim.setAnimationListener( new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart( Animation animation )
			{
				if( onStart != null )
				{
					onStart.run();
				}
			}

			@Override
			public void onAnimationEnd( Animation animation )
			{
				// Detaching the listener and clearing the animation first means that onEnd runs
				// after the view has been released from the animation, for example so it can be
				// hidden or removed.
				animation.setAnimationListener( null );
				v.clearAnimation();
				if( isBlocked( v ) )
				{
					return;
				}
				if( onEnd != null )
				{
					onEnd.run();
				}
			}

			@Override
			public void onAnimationRepeat( Animation animation )
			{
			}
		} );
		v.startAnimation( anim );
	}
}
