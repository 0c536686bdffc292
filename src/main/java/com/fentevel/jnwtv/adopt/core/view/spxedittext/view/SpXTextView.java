/*
 * Text view whose constructors each install a SpXSpannableFactory holding a GifWatcher bound to
 * this view. Every setText is forced to a SPANNABLE buffer, so the text is always built through
 * that factory and carries the watcher.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.NoCopySpan;
import android.util.AttributeSet;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.watcher.GifWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked as SpX TextView
 */
public class SpXTextView extends AppCompatTextView {

    public SpXTextView(Context context) {
        super(context);
        // Each view gets its own list and watcher, so no watcher is shared between views.
        List<NoCopySpan> noSpanCopies = new ArrayList<>();
        noSpanCopies.add(new GifWatcher(this));
        setSpannableFactory(new SpXSpannableFactory(noSpanCopies));
    }

    public SpXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<NoCopySpan> noSpanCopies = new ArrayList<>();
        noSpanCopies.add(new GifWatcher(this));
        setSpannableFactory(new SpXSpannableFactory(noSpanCopies));
    }

    public SpXTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<NoCopySpan> noSpanCopies = new ArrayList<>();
        noSpanCopies.add(new GifWatcher(this));
        setSpannableFactory(new SpXSpannableFactory(noSpanCopies));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The caller's BufferType is ignored; SPANNABLE makes TextView create the buffer through
        // the installed factory, which is what attaches the GifWatcher.
        super.setText(text, BufferType.SPANNABLE);
    }
}
