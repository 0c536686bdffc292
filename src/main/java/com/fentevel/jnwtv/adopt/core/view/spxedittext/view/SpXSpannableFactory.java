/*
 * Builds each Spannable with a fixed list of NoCopySpan watchers already attached, so a TextView
 * using this factory gets them on every new text buffer.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.view;

import android.support.annotation.NonNull;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

/**
 * 自定义Spannable 监控span的变化
 */

public class SpXSpannableFactory extends Spannable.Factory {
    private List<NoCopySpan> mNoCopySpans;

    public SpXSpannableFactory(List<NoCopySpan> noCopySpans) {
        mNoCopySpans = noCopySpans;
    }

    @Override
    public Spannable newSpannable(@NonNull CharSequence source) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        for (NoCopySpan span : mNoCopySpans) {
            // Attached at 0..0 before appending; INCLUSIVE_INCLUSIVE lets the span grow over the
            // appended source, and the full SPAN_PRIORITY bits put it ahead of ordinary spans.
            sb.setSpan(span, 0, 0, Spanned.SPAN_PRIORITY | Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        sb.append(source);
        return sb;
    }
}
