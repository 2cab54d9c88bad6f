package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Offers to open an advertised app that was just installed from the ad's download: "Open" starts it. */
public final class OpenGuideActivity extends Activity {
    public static final String EXTRA_PACKAGE = "package";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void startActivity(Context context, String packageName) {
            Intent intent = new Intent(context, OpenGuideActivity.class).putExtra(EXTRA_PACKAGE, packageName);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView name = new TextView(this);
        name.setTextColor(0xFF222222);
        name.setTextSize(18);
        name.setText(appLabel(packageName));
        root.addView(name);
        Button open = new Button(this);
        open.setText(R.string.ssp_open);
        open.setOnClickListener(v -> {
            Intent launch = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                startActivity(launch);
            }
            finish();
        });
        root.addView(open);
        Button close = new Button(this);
        close.setText(R.string.ssp_close);
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }

    private CharSequence appLabel(String packageName) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            return getPackageManager().getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return packageName == null ? "" : packageName;
        }
    }
}
