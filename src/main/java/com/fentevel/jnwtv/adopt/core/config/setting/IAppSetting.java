package com.fentevel.jnwtv.adopt.core.config.setting;

/**
 * 用于集中管理需要持久化的app设置
 */
public interface IAppSetting {
    /**
     * app设置的本地存储文件
     */
    @ModuleString
    String SP_NAME = "com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting";
    /**
     * 章节动画的key
     */
    @ModuleString
    String EXTRACT_SECTION_INFO_ANIMATION_KEY = "extractSectionInfoAnimation";
    /**
     * 用于缓存的章节信息实体的key
     */
    @ModuleString
    String EXTRACT_SECTION_INFO_ENTITY_KEY = "extractSectionInfoEntity";
    /**
     * 用于缓存执行章节动画展示的章节信息的key
     */
    @ModuleString
    String EXECUTE_EXTRACT_SECTION_INFO_ENTITY_KEY = "EXECUTE_extractSectionInfoEntity";
    /**
     * 用于记录奇遇首次点击进入动画已经展示过
     */
    @ModuleString
    String EXTRACT_SECTION_SPECIAL_EFFECT_ANIMATION_KEY = "EXTRACT_SECTION_SPECIAL_EFFECT_ANIMATION_KEY";

    /**
     * 给三引用用于存储插画数据
     */
    @ModuleString
    String EXTRACT_ILLUSTRATIONS_ENTITY_KEY = "EXTRACT_ILLUSTRATIONS_ENTITY_KEY";

    /** 用于记录植入奇遇的 key */
    @ModuleString
    String EXTRACT_SECTION_INFO_ENTITY = "EXTRACT_SECTION_INFO_ENTITY";
    /**
     * 给存储事件的 key
     */
    @ModuleString
    String EXTRACT_SECTION_SPECIAL_EFFECT_ENTITY_KEY = "EXTRACT_SECTION_SPECIAL_EFFECT_ENTITY_KEY";

    /**
     * 给mystery 模式 事件id 存储的 key
     */
    @ModuleString
    String EXTRACT_MYSTERY_EFFECT_ENTITY_KEY = "EXTRACT_MYSTERY_EFFECT_ENTITY_KEY";
    /**
     * 设置Mystery 模式的抽卡动画播放
     */
    @ModuleString
    String EXTRACT_MYSTERY_IS_SHOW = "EXTRACT_MYSTERY_IS_SHOW";

    /**
     * 用于记录 奇遇抽卡 命运抽卡需要播放的 动画信息的key
     */
    @ModuleString
    String EXTRACT_SECTION_SPECIAL_ANIMATION_KEY = "EXTRACT_SECTION_SPECIAL_ANIMATION_KEY";
}
