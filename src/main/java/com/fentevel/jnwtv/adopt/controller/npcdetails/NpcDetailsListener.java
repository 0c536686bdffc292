/*
 * Callback through which loaded NPC details reach NpcDetailsActivity, which renders them and keeps
 * them for its tabs.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.NpcDetailsEntity;

/**
 * NPC详细信息界面逻辑监听
 */

public interface NpcDetailsListener extends IListener {

    void loadDataCallback(NpcDetailsEntity npcDetailsEntity);
}
