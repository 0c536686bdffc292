/*
 * Callback through which ChapterMapProxy passes the fetched section list back to the map screen.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chaptermap;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.ChapterMapSectionsEntity;

import java.util.List;

/**
 *  Description : 章节地图界面IListener
 */

public interface ChapterMapListener extends IListener {
    void setChapterDatas(List<ChapterMapSectionsEntity> sections);



}
