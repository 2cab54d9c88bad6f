package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.about.AboutFragment;
import app.about.BannerFragment;
import app.main.BindingActivity;
import app.about.GalleryFragment;
import app.about.ViewIds;
import app.ui.binding.CameraMainBinding;
import com.widget.lib.util.ActivityOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainTabActivity extends BindingActivity<CameraMainBinding> implements View.OnClickListener {
    public static final Launcher Companion = new Launcher(null);

    @Override
    public void onClick(View v) {
        Integer id = v==null?null:Integer.valueOf(v.getId());
        int i = ViewIds.btn1;
        if (id != null && id.intValue() == i) {
            ((CameraMainBinding)getBinding()).tabOne.setSelected(true);
            ((CameraMainBinding)getBinding()).tabTwo.setSelected(false);
            ((CameraMainBinding)getBinding()).tabThree.setSelected(false);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new BannerFragment()).commitAllowingStateLoss();
        } else {
            int i2 = ViewIds.btn2;
            if (id != null && id.intValue() == i2) {
                ((CameraMainBinding)getBinding()).tabTwo.setSelected(true);
                ((CameraMainBinding)getBinding()).tabOne.setSelected(false);
                ((CameraMainBinding)getBinding()).tabThree.setSelected(false);
                getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new GalleryFragment()).commitAllowingStateLoss();
                return;
            }
            int i3 = ViewIds.btn3;
            if (id != null && id.intValue() == i3) {
                ((CameraMainBinding)getBinding()).tabThree.setSelected(true);
                ((CameraMainBinding)getBinding()).tabTwo.setSelected(false);
                ((CameraMainBinding)getBinding()).tabOne.setSelected(false);
                getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new AboutFragment()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void bindView(CameraMainBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        ActivityOwner.observeState(this);
        ActivityOwner.observeEvents(this);

        if (savedInstanceState == null) {
            ((CameraMainBinding)getBinding()).tabOne.setSelected(true);
            ((CameraMainBinding)getBinding()).tabTwo.setSelected(false);
            ((CameraMainBinding)getBinding()).tabThree.setSelected(false);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new BannerFragment()).commitAllowingStateLoss();
        }

        binding.tabOne.setOnClickListener(this);
        binding.tabTwo.setOnClickListener(this);
        binding.tabThree.setOnClickListener(this);

    }

    @Override
    public CameraMainBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CameraMainBinding inflate = CameraMainBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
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
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (configureIntent != null) {
                configureIntent.invoke(intent);
            }
            context.startActivity(intent);
        }
    }
}
