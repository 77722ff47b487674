package com.obbevio.logbook.util;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Helpers for the app's views. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Shows the HTML in the view, with its links opening as links do. */
    public static void setTextHtml(TextView view, String html) {
        // This fromHtml overload exists from API 24.
        view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Without LinkMovementMethod, taps on the links do nothing.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows the HTML in the view; a tap on a link hands its URL to the listener. */
    public static void setTextHtmlWithLinks(TextView view, String html, Function1<String, Unit> listener) {
        // Copied into a SpannableStringBuilder so the link spans can be replaced.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            // Start and end are read before removeSpan, after which they would be -1.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.invoke(url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The listener gets each URL as the HTML gave it; nothing opens it here.
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The field's text, or null when it is empty. */
    public static String getFieldValue(Editable editable) {
        String value = editable.toString();
        return value.isEmpty() ? null : value;
    }

    /**
     * The field's whole number. An empty field, or text that is not (yet) a number such as "-"
     * while typing, reads as zero.
     */
    public static int getNumericFieldValue(Editable editable) {
        try {
            // " 12 " reads 12, but "1.5" and numbers beyond the int range read 0.
            return Integer.parseInt(editable.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
