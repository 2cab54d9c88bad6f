/*
 * Opens MusicPhotoPreviewActivity for a record, passing the source tag, the record and a save flag
 * as extras.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.music.MusicPhotoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewLauncher {

    public static void launch$default(Context context, MusicRecord musicRecord, String fromSource, boolean hasSave, int mask, Object marker) {
        // Only the value 8 in mask is checked; when it is set, hasSave is replaced by false, so
        // fromSource must always be given.
        if ((mask & 8) != 0) {
            hasSave = false;
        }
        launch(context, musicRecord, fromSource, hasSave);
    }
    
    public static final void launch(Context context, MusicRecord data, String fromSource, boolean hasSave) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Intent intent = new Intent(context, MusicPhotoPreviewActivity.class);
        intent.putExtra("form_source", fromSource);
        intent.putExtra("MUSIC_RECORD", data);
        intent.putExtra("HAS_SAVE", hasSave);
        // With hasSave set, the activity is started for a result with request code 2, and only
        // when context is an Activity; for any other context nothing is started.
        if (hasSave) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 2);
                return;
            }
            return;
        }
        context.startActivity(intent);
    }
}
