/*
 * Lays out TextView tags in rows that wrap. setTags rebuilds the children, and onMeasure measures
 * them and runs arrange without placing anything to size the group. onLayout then runs the same
 * arrange with the final width to place them, so the measured rows and the laid-out rows match.
 */
package com.fentevel.jnwtv.adopt.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.core.utils.UiUtils;

import java.util.List;

/**
 * 标签组：每个 SpannableString 一个标签，从左到右排列，一行放不下时换行
 */
public class TagGroup extends ViewGroup {
    private int mTextBackgroundColor = Color.TRANSPARENT;
    private int mSpacing;//标签间距

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = UiUtils.dp2px(context, 6);
    }

    /**
     * Used by the tags of the next setTags call.
     */
    public void setTextbackgroundColor(int color) {
        mTextBackgroundColor = color;
    }

    /**
     * Replaces all tags; each one is filled with the text background colour and outlined in color.
     */
    public void setTags(int color, List<SpannableString> tags) {
        removeAllViews();
        // 4dp is both the corner radius and the vertical padding; the horizontal padding is twice
        // that, and the outline is 1dp wide.
        int padding = UiUtils.dp2px(getContext(), 4);
        for (SpannableString tag : tags) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(padding);
            background.setColor(mTextBackgroundColor);
            background.setStroke(UiUtils.dp2px(getContext(), 1), color);
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setBackground(background);
            tagView.setPadding(padding * 2, padding, padding * 2, padding);
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified width there is no limit, so every tag stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = arrange(maxWidth, false);
        // resolveSize caps the content size at an AT_MOST limit and replaces it with the given
        // size under EXACTLY.
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the tags in rows no wider than maxWidth (a tag wider than that gets a row of its own)
     * and returns the widest row and the total height.
     */
    private int[] arrange(int maxWidth, boolean layout) {
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test keeps the first tag of a row in place even when it is wider than
            // maxWidth. With maxWidth 100, spacing 6 and widths 40, 40 and 30, the second tag ends
            // at 86 and x becomes 92. The third would end at 122, so it wraps to the next row, and
            // the widest row is 86.
            if (x > 0 && x + w > maxWidth) {//换行
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            width = Math.max(width, x + w);
            lineHeight = Math.max(lineHeight, h);
            x += w + mSpacing;
        }
        return new int[]{width, y + lineHeight};
    }
}
