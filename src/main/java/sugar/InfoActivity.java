/*
 * Shows an about screen: createBinding inflates the layout, then bindView styles the toolbar and
 * fills the icon, name, version and content views. AppIdentity supplies the app name for both the
 * toolbar title and the name view. The AboutInfo singleton supplies the version and content text,
 * both read with this activity as context. The static Companion launcher is the entry point that
 * starts the activity.
 */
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
import app.base.DrawableIds;
import app.ui.binding.AboutUsBinding;
import com.appkit.lib.core.AppIdentity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import common.tools.view.util.UnitConverter;
import common.tools.view.util.ViewClickListener;
import common.ui.base.activity.ActivityOwner;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public final class InfoActivity extends BaseBindingActivity<AboutUsBinding> {
    /**
     * Shared launcher instance; callers use InfoActivity.Companion.launch(context) instead of
     * building the Intent themselves.
     */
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
        ActivityOwner.initWindowFlags(this);
        ActivityOwner.initStatusBar(this);
        QMUITopBar bar = binding.toolbar;
        // setTitle returns the title view, so its color and size are set on that returned view
        // rather than on the bar itself.
        QMUIQQFaceView result = bar.setTitle(AppIdentity.getAppName());
        result.setTextColor(ContextCompat.getColor(this, R.color.nc_base_color_black));
        result.setTextSize(UnitConverter.toPx(19.0f));
        bar.setTitleGravity(16);
        // The left back button gets a close icon and simply finishes this activity, with no result
        // set.
        QMUIAlphaImageButton result2 = bar.addLeftBackImageButton();
        result2.setImageResource(DrawableIds.nc_base_ic_close_black);
        result2.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                InfoActivity.this.finish();
            }
        });
        binding.appIcon.setImageDrawable(AppIdentity.getAppIcon());
        binding.appName.setText(AppIdentity.getAppName());
        binding.appVersion.setText(AboutInfo.Companion.getInstance().getVersionName(this));
        binding.copyright.setText(AboutInfo.Companion.getInstance().getContent(this));
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Adds no FLAG_ACTIVITY_NEW_TASK, so the context passed here should be an Activity.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, InfoActivity.class));
        }
    }
}
