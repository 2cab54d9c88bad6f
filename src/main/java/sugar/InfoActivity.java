package sugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUITopBar;

import app.base.BaseBindingActivity;
import app.main.AboutInfo;
import app.main.MainColors;
import app.main.MainDrawables;
import app.ui.binding.AboutUsBinding;
import com.appkit.lib.core.AppIdentity;
import com.appkit.lib.core.SizeUtil;
import com.appkit.lib.core.ViewClickListener;
import com.widget.lib.button.TopBarTextButton;
import com.widget.lib.image.TopBarImageButton;
import com.widget.lib.util.ActivityOwner;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoActivity extends BaseBindingActivity<AboutUsBinding> {
    public static final Launcher Companion = new Launcher(null);

    @Override
    public AboutUsBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        AboutUsBinding inflate = AboutUsBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void bindView(AboutUsBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        ActivityOwner.observeState(this);
        ActivityOwner.observeEvents(this);
        QMUITopBar bar = binding.topBar;
        TopBarTextButton result = bar.ददतप(AppIdentity.getAppName());
        result.setTextColor(ContextCompat.getColor(this, MainColors.nc_base_color_black));
        result.setTextSize(SizeUtil.scale(19.0f));
        bar.setTitleGravity(16);
        TopBarImageButton result2 = bar.रप्््दउर();
        result2.setImageResource(MainDrawables.nc_base_ic_close_black);
        result2.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                InfoActivity.this.finish();
            }
        });
        binding.logo.setImageDrawable(AppIdentity.getAppIcon());
        binding.title.setText(AppIdentity.getAppName());
        binding.version.setText(AboutInfo.Companion.getInstance().getVersionName(this));
        binding.content.setText(AboutInfo.Companion.getInstance().getContent(this));
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, InfoActivity.class));
        }
    }
}
