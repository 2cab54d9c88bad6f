/*
 * Shows a cancelable dialog built from an ActionDialog and reports which button was pressed.
 * newInstance packs the texts, type and button visibility into the argument Bundle, and
 * onCreateDialog reads them back from there. The listener comes from setListener or, if still null
 * at attach time, from a host activity that implements Builder. A button press reaches
 * onEnableClicked or onCancelClicked, which pass the type to the listener, remove the fragment and
 * notify a BaseActivity host.
 */
package app.main.ui.feature.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.ui.base.BaseActivity;
import app.main.ui.widget.ActionDialog;

public class ActionDialogFragment extends DialogFragment implements ActionDialog.Listener {

	/**
	 * Receives back the type value the dialog was created with, from whichever button was pressed.
	 */
	public interface Builder {
		void onCancel(int type);
		void onEnable(int type);
	}


	public static ActionDialogFragment newInstance(Context context, String title, String description, int type, String cancelButtonText, String enableButtonText, boolean isCancelButtonVisible, boolean isEnableButtonVisible) {
		ActionDialogFragment fragment = new ActionDialogFragment();
		fragment.setCancelable(true);

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("description", description);
		args.putInt("type", type);
		args.putString("cancelButtonText", cancelButtonText);
		args.putString("enableButtonText", enableButtonText);
		args.putBoolean("isCancelButtonVisible", isCancelButtonVisible);
		args.putBoolean("isEnableButtonVisible", isEnableButtonVisible);
		fragment.setArguments(args);

		return fragment;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A listener given through setListener before attach wins; a host that does not
			// implement Builder makes the cast throw, which is swallowed and leaves the listener
			// null.
			if (listener == null) {
				listener = (Builder) activity;
			}
		} catch (Exception ignore) {
		}
	}


	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		String title = arguments.getString("title");
		String description = arguments.getString("description");
		int type = arguments.getInt("type");
		String cancelButtonText = arguments.getString("cancelButtonText");
		String enableButtonText = arguments.getString("enableButtonText");
		Boolean isCancelButtonVisible = arguments.getBoolean("isCancelButtonVisible");
		Boolean isEnableButtonVisible = arguments.getBoolean("isEnableButtonVisible");

		// The fragment itself is passed as the ActionDialog listener, so the dialog's button
		// clicks come back to onEnableClicked and onCancelClicked.
		ActionDialog dialog = new ActionDialog(getContext(), this,
				title, description, type, cancelButtonText, enableButtonText, isCancelButtonVisible, isEnableButtonVisible);

		return dialog;
	}


	@Override
	public void show(@NonNull FragmentManager manager, @Nullable String tag) {
		try {
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			// Commits allowing state loss, and an IllegalStateException is dropped, so a late show
			// leaves the dialog unshown instead of crashing.
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException ignored) {
		}
	}


	public final void dismissFragment() {
		// Once detached there is no activity fragment manager to remove through, so nothing
		// happens.
		if (getActivity() == null) {
			return;
		}
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.remove(this)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
				.commitAllowingStateLoss();
	}


	@Override
	public void onEnableClicked(int type) {
		if (listener != null) {
			listener.onEnable(type);
		}
		// The listener runs before the removal is requested; the dismissal event reaches the host
		// only when it is a BaseActivity.
		dismissFragment();

		// fire an event
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).onDialogDismissed();
			}
		}
	}


	@Override
	public void onCancelClicked(int type) {
		if (listener != null) {
			listener.onCancel(type);
		}
		dismissFragment();

		// fire an event
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).onDialogDismissed();
			}
		}
	}

	public void setListener(Builder builder) {
		listener = builder;
	}

	public Builder listener = null;

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		try {
			return super.show(transaction, tag);
		} catch (IllegalStateException e) {
			// If the base show throws, the same transaction is committed allowing state loss, and
			// -1 is returned when that also throws.
			try {
				return transaction.commitAllowingStateLoss();
			} catch (IllegalStateException ee) {
				return -1;
			}
		}
	}
}
