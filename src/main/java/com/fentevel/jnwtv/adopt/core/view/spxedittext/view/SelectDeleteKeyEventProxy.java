/*
 * Turns a delete key press into a selection when the cursor is collapsed right after an
 * IntegratedSpan, so a following delete acts on the whole span rather than on one character.
 * Key-up events, other keys and ranged selections all return false and are left to normal
 * handling.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.view;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.mention.span.IntegratedSpan;

/**
 * delete前面的span时整体删除
 */

public class SelectDeleteKeyEventProxy implements KeyEventProxy {
    @Override
    public boolean onKeyEvent(KeyEvent event, Editable text) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            if (selectionEnd != selectionStart) {
                return false;
            }
            IntegratedSpan[] spans = text.getSpans(selectionStart, selectionEnd,
                    IntegratedSpan.class);
            if (spans != null && spans.length > 0) {
                IntegratedSpan firstSpan = spans[0];
                final int firstSpanStart = text.getSpanStart(firstSpan);
                final int firstSpanEnd = text.getSpanEnd(firstSpan);
                // Only a span ending exactly at the cursor counts: with a span over 3..8 and the
                // cursor at 8, the selection becomes 3..8 and the event is consumed, while a
                // cursor at 5 inside it falls through.
                if (firstSpanEnd == selectionStart) {
                    Selection.setSelection(text,firstSpanStart,firstSpanEnd);
                    return true;
                }
            }
        }
        return false;
    }
}
