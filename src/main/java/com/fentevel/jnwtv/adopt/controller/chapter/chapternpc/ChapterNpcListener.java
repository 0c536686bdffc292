/*
 * Callbacks that ChapterNpcProxy uses to hand NPC data back to the screen: the fetched list once
 * it has been reordered by unlock state, and a list re-sorted on request.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapternpc;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcDataEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcEntity;

import java.util.List;

public interface ChapterNpcListener extends IListener {

    /**
     * 获取npc数据
     * @param npcEntity
     */
    void setNpcDatas(ChapterNpcEntity npcEntity);

    /**
     * 设置排序后的npc数据
     * @param npcDataList
     */
    void setNpcSortDatas(List<ChapterNpcDataEntity> npcDataList);
}
