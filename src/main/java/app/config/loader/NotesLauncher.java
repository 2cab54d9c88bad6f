package app.config.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bramerel.edit.free.vip.VipNotesActivity;

/** Opens the purchase records: the VIP orders page. */
public final class NotesLauncher {
    private NotesLauncher() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, VipNotesActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
