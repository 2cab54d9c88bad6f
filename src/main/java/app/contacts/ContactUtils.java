package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Sends a text by SMS through the messaging app, to the given number or to one the user picks there. */
public final class ContactUtils {
    private ContactUtils() {
    }

    public static void sendSms(Context context, String text, String number) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (TextUtils.isEmpty(number) ? "" : number)));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
