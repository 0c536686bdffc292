/*
 * ImageCache specialised for InfoEntity, the type its cache method receives.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.cache;

import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;

public class ImageCacheImpl extends ImageCache<InfoEntity> {

    @Override
    public void cache(InfoEntity data) {
        // TODO: 缓存图片实体
    }
}
