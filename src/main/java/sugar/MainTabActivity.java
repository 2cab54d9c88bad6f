/*
 * Hosts three tabs that share one fragment container: btn1, btn2 and btn3 map to BannerFragment,
 * GalleryFragment and AboutFragment. bindView makes this activity the click listener of all three
 * buttons. Only on a fresh start does it also select btn1 and show the banner fragment. onClick
 * keeps exactly one button selected and replaces the container's fragment with a new instance, so
 * switching tabs always rebuilds the target fragment. Launcher starts the activity from any
 * context and lets the caller adjust the intent first.
 */
package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.ad.splash.AdHelperKt;
import app.about.AboutFragment;
import app.about.BannerFragment;
import app.main.BindingActivity;
import app.about.GalleryFragment;
import app.about.ViewIds;
import app.ui.binding.CameraMainBinding;
import common.ui.base.activity.ActivityOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainTabActivity extends BindingActivity<CameraMainBinding> implements View.OnClickListener {
    public static final Launcher Companion = new Launcher(null);

    @Override
    public void onClick(View v) {
        // A null view yields a null id, which matches no branch, so the click is ignored.
        Integer id = v==null?null:Integer.valueOf(v.getId());
        if (id != null && id.intValue() == ViewIds.btn1) {
            getBinding().btn1.setSelected(true);
            getBinding().btn2.setSelected(false);
            getBinding().btn3.setSelected(false);
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, at the cost that such a change can be lost if the activity is later
            // recreated.
            getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new BannerFragment()).commitAllowingStateLoss();
        } else {
            if (id != null && id.intValue() == ViewIds.btn2) {
                getBinding().btn2.setSelected(true);
                getBinding().btn1.setSelected(false);
                getBinding().btn3.setSelected(false);
                getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new GalleryFragment()).commitAllowingStateLoss();
                return;
            }
            if (id != null && id.intValue() == ViewIds.btn3) {
                getBinding().btn3.setSelected(true);
                getBinding().btn2.setSelected(false);
                getBinding().btn1.setSelected(false);
                getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new AboutFragment()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void bindView(CameraMainBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        AdHelperKt.INSTANCE.registerSelf();
        ActivityOwner.initWindowFlags(this);
        ActivityOwner.initStatusBar(this);

        // On recreation the FragmentManager restores the previously shown fragment, so the default
        // banner tab is set up only when there is no saved state.
        if (savedInstanceState == null) {
            getBinding().btn1.setSelected(true);
            getBinding().btn2.setSelected(false);
            getBinding().btn3.setSelected(false);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new BannerFragment()).commitAllowingStateLoss();
        }

        binding.btn1.setOnClickListener(this);
        binding.btn2.setOnClickListener(this);
        binding.btn3.setOnClickListener(this);

    }

    @Override
    public CameraMainBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CameraMainBinding binding = CameraMainBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(Context context, Function1<? super Intent, Unit> configureIntent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MainTabActivity.class);
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK; an Activity context opens the new screen in its own
            // task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // configureIntent is optional and runs before startActivity, so any extras or flags it
            // adds are delivered with the intent.
            if (configureIntent != null) {
                configureIntent.invoke(intent);
            }
            context.startActivity(intent);
        }
    }
}
