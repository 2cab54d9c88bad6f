package app2.common.text.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a text view's text piece by piece: each style call applies to the piece appended last;
 * build() puts the text in the view (links made clickable).
 */
public final class SpanBuilder {
    private final TextView view;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;
    private boolean hasLinks;

    private SpanBuilder(TextView view) {
        this.view = view;
    }

    public static SpanBuilder create(TextView view) {
        return new SpanBuilder(view);
    }

    public SpanBuilder append(CharSequence piece) {
        start = text.length();
        text.append(piece);
        return this;
    }

    public SpanBuilder newLine() {
        return append("\n");
    }

    public SpanBuilder color(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanBuilder size(int size, boolean dp) {
        return span(new AbsoluteSizeSpan(size, dp));
    }

    public SpanBuilder clickable(int color, boolean underline, View.OnClickListener listener) {
        hasLinks = true;
        return span(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(underline);
            }
        });
    }

    private SpanBuilder span(Object span) {
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void build() {
        if (hasLinks) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(0);
        }
        view.setText(text);
    }
}
