package com.fentevel.jnwtv.adopt.core.view.spxedittext.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.NoCopySpan;
import android.util.AttributeSet;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.watcher.GifWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked as SpX EditText
 */
public class SpXEditText extends AppCompatEditText {

    public SpXEditText(Context context) {
        super(context);
        init();
    }

    public SpXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * As in SpXTextView, every new Editable gets a GifWatcher bound to this view; the factory
     * builds a SpannableStringBuilder, which is an Editable.
     */
    private void init() {
        List<NoCopySpan> noSpanCopies = new ArrayList<>();
        noSpanCopies.add(new GifWatcher(this));
        final SpXSpannableFactory factory = new SpXSpannableFactory(noSpanCopies);
        setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                return (Editable) factory.newSpannable(source);
            }
        });
    }
}
