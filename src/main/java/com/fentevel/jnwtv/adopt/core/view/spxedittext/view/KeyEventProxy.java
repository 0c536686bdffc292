package com.fentevel.jnwtv.adopt.core.view.spxedittext.view;

import android.text.Editable;
import android.view.KeyEvent;

/**
 * 按键事件代理
 */
public interface KeyEventProxy {
    /**
     * @return true when the event was handled and should not reach the default handling
     */
    boolean onKeyEvent(KeyEvent event, Editable text);
}
