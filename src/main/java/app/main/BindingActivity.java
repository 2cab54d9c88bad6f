package app.main;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBinding;

import app.base.BaseBindingActivity;

/** The ad-free shell's tab host base: the binding BaseBindingActivity makes, and an up button when the page asks for one. */
public abstract class BindingActivity<B extends ViewBinding> extends BaseBindingActivity<B> {

    public B getBinding() {
        return binding;
    }

    public boolean showsBackButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showsBackButton());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
