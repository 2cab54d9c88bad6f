/*
 * Wraps a LambdaBase dialog in a DialogFragment so its title survives state saves. It turns the
 * dialog's cancel callback into removing this fragment and notifying a DismissListener.
 * newInstance stores the title and cancelable flag in the arguments, which onCreateDialog reads to
 * build the dialog once. updateTitle later switches the dialog to its success animation.
 */
package app.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class SuccessDialogFragment extends DialogFragment implements LambdaBase.CancelListener {

  public LambdaBase dialog;
  public String title;
  public DismissListener dismissListener;

  public interface DismissListener {
    void onDismiss();
  }

  public static SuccessDialogFragment newInstance(String title, boolean cancelable) {
    SuccessDialogFragment fragment = new SuccessDialogFragment();
    // The fragment is always made cancelable; the cancelable argument only reaches LambdaBase.
    fragment.setCancelable(true);
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putBoolean("cancelable", cancelable);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void dismiss() {
    // Any failure of the state-loss dismiss is swallowed, so dismissInternal still runs.
    try {
      super.dismissAllowingStateLoss();
    } catch (Exception e) {
    }
    dismissInternal();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      title = savedInstanceState.getString("title");
      applyTitle();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      if (dismissListener == null) {
        // Falls back to the host activity only when no listener was set; a host that does not
        // implement DismissListener is skipped through the caught cast error.
        dismissListener = (DismissListener) activity;
      }
    } catch (Exception e) {
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    title = bundle.getString("title");
    boolean cancelable = bundle.getBoolean("cancelable");
    if (dialog == null) {
      dialog = new LambdaBase(getContext(), this, title, cancelable);
    }
    return dialog;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    outState.putString("title", title);
    super.onSaveInstanceState(outState);
  }

  public final void applyTitle() {
    if (dialog == null) {
      return;
    } else {
      if (title != null) {
        dialog.setTitle(title);
      }
    }
  }

  public void showProgress() {
    if (dialog != null) {
      dialog.showProgress();
    }
  }

  public final void dismissInternal() {
    try {
      // If the fragment is detached, getActivity() returns null, the exception is swallowed, and
      // the listener is not told.
      getActivity().getSupportFragmentManager().beginTransaction().remove(SuccessDialogFragment.this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commitAllowingStateLoss();
      if (dismissListener != null) {
        dismissListener.onDismiss();
      }
    } catch (Exception e) {
    }
  }


  public void updateTitle(String newTitle) {
    title = newTitle;
    if (dialog != null) {
      dialog.setTitle(title);
      // Plays the success animation with no listener, so nothing signals when it ends.
      dialog.playSuccess(null);
    }
  }

  @Override
  public void onCancel() {
    dismissInternal();

  }
}
