/*
 * No-op TextWatcher, so subclasses override only the callbacks they need; each of the three
 * methods does nothing by default.
 */
package com.fentevel.jnwtv.adopt.core.view.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化监听的空实现，子类按需重写
 */

public class RealizeTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
