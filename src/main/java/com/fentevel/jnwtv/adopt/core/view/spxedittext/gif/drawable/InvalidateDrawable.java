package com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.listener.RefreshListener;

/**
 *  重绘监听
 */
public interface InvalidateDrawable {
	/**
	 * add listener.
	 */
	void addRefreshListener(RefreshListener listener);
	
	/**
	 * remove listener.
	 */
	void removeRefreshListener(RefreshListener listener);
}
