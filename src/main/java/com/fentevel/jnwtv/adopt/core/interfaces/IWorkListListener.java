/*
 * Single-method listener that receives a SectionWorksEntity; its method is onListener, not
 * onCallBack.
 */
package com.fentevel.jnwtv.adopt.core.interfaces;

import com.fentevel.jnwtv.adopt.service.entity.SectionWorksEntity;

public interface IWorkListListener {
    /**
     * 章节回调
     */
    void onListener(SectionWorksEntity sectionWorksEntity);
}
