package com.fentevel.jnwtv.adopt.core.view.spxedittext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable.ProxyDrawable;

/**
 * span工具类
 */
public class SpUtil {

    /**
     * The whole text is drawn as the drawable; clearing the text removes the span.
     */
    public static Spannable createGifDrawableSpan(ProxyDrawable drawable, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
