package com.fentevel.jnwtv.adopt.core.view.spxedittext.mention.span;

/**
 * 标记接口：作为整体删除的span
 */
public interface IntegratedSpan {
}
