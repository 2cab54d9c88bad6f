package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** The fragments' binding base: the page makes its binding, shows its root and binds it once the view exists. */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {
    public B binding;

    public B getBinding() {
        return binding;
    }

    /** The binding while the page's view exists; asked for without one, it fails. */
    public B requireBinding() {
        if (binding == null) {
            throw new IllegalStateException("The binding is asked for outside the page's view");
        }
        return binding;
    }

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void onBindingCreated(B binding, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindingCreated(binding, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
