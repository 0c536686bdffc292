package com.fentevel.jnwtv.adopt.core.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块
 */
public class JnwGlideModule extends AppGlideModule {}
