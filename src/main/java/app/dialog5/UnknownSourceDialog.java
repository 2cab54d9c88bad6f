/*
 * Builds a dialog that names a system setting and shows it in a banner. It prefers the title
 * string read from the system Settings app's resources and falls back to this app's own strings.
 * onCreate sets up an untitled, transparent, dimmed window and inflates the layout. It then fills
 * the text view and BannerImageView from switchTitle and switchSummary.
 */
package app.dialog5;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;



import app.imageload2.StringRes2;
import app.imageload2.LayoutRes;
import app.imageload2.IdRes2;

public class UnknownSourceDialog extends Dialog {

    public UnknownSourceDialog(Context context) {
        super(context);
    }

    public String switchTitle;
    public String switchSummary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before setContentView, or the platform throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setCanceledOnTouchOutside(true);

        setContentView(LayoutRes.nox_unknown_source_guide);
        findViewById(IdRes2.app_update_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run before the two views below read switchTitle and switchSummary.
        loadSwitchText();

        TextView tvTextHint = (TextView) findViewById(IdRes2.guide_dialog_content);
        tvTextHint.setText(getContext().getResources().getString(StringRes2.nox_guide_text_content, switchTitle));

        BannerImageView img = (BannerImageView) findViewById(IdRes2.guide_banner);
        img.setTitleAndSummary(switchTitle, switchSummary);
    }

    /**
     * On API 26 and up, switchSummary is never assigned here and stays null. Any failure reading
     * Settings leaves the app's own title in place, because the assignment never happens; the
     * exception is swallowed.
     */
    public final void loadSwitchText() {
        Context context = getContext();
        switchTitle = context.getString(StringRes2.app_update_guide_switch_title);
        if (Build.VERSION.SDK_INT < 26) {
            switchSummary = context.getString(StringRes2.app_update_guide_switch_summary);
        }
        try {
            PackageManager pm = context.getPackageManager();
            Resources resources = pm.getResourcesForApplication("com.android.settings");

            if (Build.VERSION.SDK_INT >= 26) {
                switchTitle = getSettingsString(resources, "external_source_switch_title");
            } else {
                switchTitle = getSettingsString(resources, "install_applications");
            }
        } catch (Exception e) {
        }
    }

    public static String getSettingsString(Resources resources, String name) {
        // getIdentifier returns 0 for an unknown name. getString(0) then throws
        // Resources.NotFoundException, which loadSwitchText catches.
        int id = resources.getIdentifier(name, "string", "com.android.settings");
        return resources.getString(id);
    }

}
