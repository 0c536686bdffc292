/*
 * Callback the proxy uses to hand a fetched chapter rank list back to its screen.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapterranklist;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.ChapterRankEntity;

import java.util.List;

public interface ChapterRankListListener extends IListener {
    void setRankListDatas(List<ChapterRankEntity> rankListDatas);
}
