package com.fentevel.jnwtv.adopt.core.view.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view that carries a String key, e.g. the avatar's key after its upload.
 */
public class ParameterImageView extends DataImageView<String> {

    public ParameterImageView(Context context) {
        super(context);
    }

    public ParameterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getKey() {
        return getData();
    }

    public void setKey(String key) {
        setData(key);
    }
}
