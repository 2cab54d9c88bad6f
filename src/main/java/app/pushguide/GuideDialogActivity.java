package app.pushguide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.dialog5.Builder;
import app.dialog5.UnknownSourceDialog;
import app.pkginfo.AppInfo;

/**
 * Shows the guide to the system's "install unknown apps" switch (UnknownSourceDialog) before an
 * update is installed, then opens that switch's settings page for this app.
 */
public class GuideDialogActivity extends Activity {

    public static void show(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, GuideDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Builder.recordShown(this);
        UnknownSourceDialog dialog = new UnknownSourceDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + getPackageName()));
                    try {
                        startActivity(settings);
                    } catch (Exception ignored) {
                    }
                }
                finish();
            }
        });
        dialog.show();
    }
}
