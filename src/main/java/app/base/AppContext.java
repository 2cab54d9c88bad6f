package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/** The base pages' binding activity (the web page): the binding BaseBindingActivity makes, under the names these pages use. */
public abstract class AppContext<B extends ViewBinding> extends BaseBindingActivity<B> {

    public abstract B inflateBinding(LayoutInflater inflater);

    public abstract void onInitView(B binding, Bundle savedInstanceState);

    public B requireBinding() {
        if (binding == null) {
            throw new IllegalStateException("binding is not created yet");
        }
        return binding;
    }

    @Override
    public B createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    @Override
    public void bindView(B binding, Bundle savedInstanceState) {
        onInitView(binding, savedInstanceState);
    }
}
