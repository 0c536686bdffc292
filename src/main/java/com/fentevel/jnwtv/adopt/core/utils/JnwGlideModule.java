package com.fentevel.jnwtv.adopt.core.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块
 */
@GlideModule
public class JnwGlideModule extends AppGlideModule {}
