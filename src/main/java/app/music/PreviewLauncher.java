package app.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.music.MusicPhotoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewLauncher {

    public static void launch$default(Context context, MusicRecord musicRecord, String str, boolean z, int i, Object obj) {
        if ((i & 8) != 0) {
            z = false;
        }
        launch(context, musicRecord, str, z);
    }
    
    public static final void launch(Context context, MusicRecord data, String fromSource, boolean hasSave) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Intent intent = new Intent(context, MusicPhotoPreviewActivity.class);
        intent.putExtra("form_source", fromSource);
        intent.putExtra("MUSIC_RECORD", data);
        intent.putExtra("HAS_SAVE", hasSave);
        if (hasSave) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, 2);
                return;
            }
            return;
        }
        context.startActivity(intent);
    }
}
