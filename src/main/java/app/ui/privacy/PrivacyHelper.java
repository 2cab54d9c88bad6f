/*
 * Turns localized sentences into TextView text with tappable labels, and reports a stored boolean
 * flag through shouldShow. Each text setter loads its strings and finds each label inside the full
 * sentence with applySpan. It attaches a ClickableSpan that restyles the label and opens the
 * matching URL in IapWebActivity through openWebPage. Finally it enables LinkMovementMethod so
 * taps reach the spans. shouldShow reads a preference that defaults to true unless the static
 * isDisabled flag overrides it.
 */
package app.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import com.filter.camera.common.pref.CommonSharedPrefs;

import sugar.IapWebActivity;

import app.link.route.deeplink.StringDecoder;
import app.stats.events.TemplateTracker;

public class PrivacyHelper {


    public static String PREF_NAME = StringDecoder.decode("");
    public static String PREF_KEY = StringDecoder.decode("");
    /**
     * When true, shouldShow returns false without reading preferences; the static block starts it
     * as false.
     */
    public static boolean isDisabled;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        isDisabled = false;
    }

    public static void applySpan(SpannableStringBuilder stringBuilder, String sourceText, String partText, ClickableSpan clickableSpan) {
        // partText must occur in sourceText, and sourceText must be the builder's text. Only the
        // first occurrence is spanned, so a label at index 10 of length 4 covers 10 up to 14.
        int start = sourceText.indexOf(partText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge.
        stringBuilder.setSpan(clickableSpan, start, start + partText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setPrivacyText(final Context context, TextView tvPrivacy) {
        String sPrivacyText = context.getString(R.string.aqw);
        String sAqnText = context.getString(R.string.acm);
        String sAqnUrl = StringDecoder.decode("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sPrivacyText);
        applySpan(spannableStringBuilder, sPrivacyText, sAqnText, new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the underline set by super and only replaces the link color with
                // R.color.c5.
                ds.setColor(ContextCompat.getColor(context, R.color.c5));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The tracking call runs on every tap, before the page opens.
                TemplateTracker.logAdShare(StringDecoder.decode(""), null,
                        StringDecoder.decode(""));
                openWebPage(context, sAqnText, sAqnUrl);
            }
        });
        tvPrivacy.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean shouldShow(Context context) {
        if (isDisabled) {
            return false;
        }
        // A missing key reads as true, so this returns true until false is stored under PREF_KEY
        // in PREF_NAME.
        return CommonSharedPrefs.getBoolean(PREF_NAME, context, PREF_KEY, true);
    }

    public static void openWebPage(Context context, String webTitle, String webUrl) {
        // Explicit intent to IapWebActivity carrying the title, the URL and a boolean extra set to
        // false.
        Intent intent = new Intent(context, IapWebActivity.class);
        intent.putExtra(StringDecoder.decode(""), webTitle);
        intent.putExtra(StringDecoder.decode(""), webUrl);
        intent.putExtra(StringDecoder.decode(""), false);
        context.startActivity(intent);
    }

    public static void setAgreementText(final Context context, TextView tvPrivacy) {
        // Unlike setPrivacyText, null arguments are accepted here and leave the view unchanged.
        if (context == null || tvPrivacy == null) {
            return;
        }

        String sAqmText = context.getString(R.string.au);
        String sAqnText = context.getString(R.string.acn);
        String sAqkText = context.getString(R.string.aqk);

        String sPrivacyUrl = StringDecoder.decode("");
        String sProtocolUrl = StringDecoder.decode("");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sAqmText);
        // Both labels must appear in sAqmText, and each one links to its own URL.
        applySpan(spannableStringBuilder, sAqmText, sAqnText, new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline and draws the label in fake bold with color
                // R.color.si.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, R.color.si));
            }

            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, sAqnText, sPrivacyUrl);
            }
        });

        // Same styling as the first span, but it opens sProtocolUrl under the sAqkText title.
        applySpan(spannableStringBuilder, sAqmText, sAqkText, new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, R.color.si));
            }

            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, sAqkText, sProtocolUrl);
            }
        });

        tvPrivacy.setText(spannableStringBuilder);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
