/*
 * Hosts a purchase screen built from an AdHelperKt fragment, with an optional
 * NewGuideAnimationFragment laid over it. onCreate reads a source string from the launching
 * intent's extras. It creates the AdHelperKt fragment once, hands it that source and a close
 * listener that finishes the activity, and places it in the R.id.sz container. When the string
 * equals TARGET_KEY, a guide fragment is also added on top in the same container. Back presses and
 * replaceFragment both act through the errorPageFragment field, so they do nothing until onCreate
 * has filled it.
 */
package com.bramerel.edit.free.vip;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.paging.BaseActivity;
import app.link.route.deeplink.StringDecoder;
import app.vip.ui.fragment.equity.AdHelperKt;
import app.statusbar.main.StatusBarHelper;

import cn.selvorix.R;
import cn.minomex.userguide.NewGuideAnimationFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VipBuyActivity extends BaseActivity {

    /**
     * The intent's source string is compared with this value to decide whether the guide fragment
     * is shown.
     */
    public static final String TARGET_KEY = StringDecoder.decode("");

    @Nullable
    public AdHelperKt errorPageFragment;

    @Nullable
    public NewGuideAnimationFragment guideFragment;

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment and super is not called, so the activity closes only
        // through the close listener installed in onCreate.
        AdHelperKt fragment = this.errorPageFragment;
        if (fragment != null) {
            fragment.handleBack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Fallback used when the intent has no extras or lacks the key, so string is never null
        // below.
        String str = StringDecoder.decode("");

        String string = intent.getExtras() != null ? intent.getExtras().getString(StringDecoder.decode("")) : null;
        if (string == null) {
            string = str;
        }

        // Creates the fragment only when the field is unset, giving it its source and close
        // listener before it is attached.
        if (errorPageFragment == null) {
            AdHelperKt fragment = new AdHelperKt();
            errorPageFragment = fragment;
            Intrinsics.checkNotNull(fragment);
            Intent intent2 = getIntent();
            String string2 = intent2.getExtras() != null ? intent2.getExtras().getString(StringDecoder.decode("")) : null;
            if (string2 == null) {
                string2 = str;
            }


            fragment.setSourceFrom(string2);

            AdHelperKt closeTarget = this.errorPageFragment;
            if (closeTarget != null) {
                closeTarget.setCloseListener(() -> {
                    finish();
                    return Unit.INSTANCE;
                });
            }
        }

        // The guide fragment is built only for the target source; while guideFragment stays null,
        // the add transaction below is skipped.
        if (Intrinsics.areEqual(string, TARGET_KEY) && guideFragment == null) {
            guideFragment = new NewGuideAnimationFragment();
        }


        AdHelperKt fragment = this.errorPageFragment;
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // replace removes anything already in the container before adding this fragment;
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
            supportFragmentManager.beginTransaction().replace(R.id.sz, fragment, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();
        }

        // Committed after the replace, so the guide is added on top of the purchase fragment
        // instead of being removed by that replace.
        if (Intrinsics.areEqual(string, TARGET_KEY) && guideFragment != null) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            supportFragmentManager2.beginTransaction().add(R.id.sz, guideFragment).show(guideFragment).setTransition(4097).commit();
        }

    }

    /**
     * Reattaches the existing fragment with the same replace transaction onCreate uses, and does
     * nothing if no fragment has been created yet.
     */
    public final void replaceFragment() {
        AdHelperKt fragment = this.errorPageFragment;
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.beginTransaction().replace(R.id.sz, fragment, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper createStatusBarConfig = StatusBarHelper.create(this);
        createStatusBarConfig.setLightMode(false);
        createStatusBarConfig.apply();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bq;
    }

}
