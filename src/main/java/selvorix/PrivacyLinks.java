package selvorix;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes each 《…》 title in a privacy text a link to that document's page (the contract and
 * policy route), the first title opening document 0, the next document 1, and so on.
 */
public final class PrivacyLinks {
    private PrivacyLinks() {
    }

    public static void bind(final Activity activity, TextView textView) {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        int start = plain.indexOf('《');
        int index = 0;
        while (start >= 0) {
            int end = plain.indexOf('》', start);
            if (end < 0) {
                break;
            }
            final int document = index++;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeepLinkRouter.open("xapplink://cn.selvorix/contract_us_setting_page?type=" + document, activity, "privacy_dialog");
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = plain.indexOf('《', end);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
