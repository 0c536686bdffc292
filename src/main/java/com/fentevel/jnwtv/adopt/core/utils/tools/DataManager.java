/*
 * Hands out list elements round-robin, wrapping to index 0 after the last one; for [a, b], calls
 * return a, b, a. A null or empty list yields null.
 */
package com.fentevel.jnwtv.adopt.core.utils.tools;

import java.util.List;

/**
 * 用于循环返回list中的数据
 */

public class DataManager<T> {
    private List<T> mList;
    private int index;

    public DataManager(List<T> list) {
        this.mList = list;
        this.index = 0;
    }

    public T nextData() {
        if (mList == null || mList.size() == 0) return null;
        // This also resets the index when the list has shrunk below it.
        if (index >= mList.size()) {
            index = 0;
        }
        T data = mList.get(index);
        index++;
        return data;
    }
}
