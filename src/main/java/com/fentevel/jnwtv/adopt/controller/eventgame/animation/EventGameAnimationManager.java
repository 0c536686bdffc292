package com.fentevel.jnwtv.adopt.controller.eventgame.animation;

import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.service.entity.EventInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionInfoEntity;

/**
 * @描述: 事件动画管理器
 **/

public class EventGameAnimationManager {
    /**
     * Created eagerly, so there is one shared instance for the whole process.
     */
    private static EventGameAnimationManager mManager = new EventGameAnimationManager();

    public static EventGameAnimationManager getInstance() {
        return mManager;
    }


    /**
     * @描述: 指定事件数据
     */
    public <T> void updateAnimation(T t) {
        if (t instanceof InfoEntity) {
            updateSectionAnimation((InfoEntity) t);
        } else if (t instanceof EventInfoEntity) {
            updateEventAnimation((EventInfoEntity) t);
        }
    }


    /**
     * @描述: 切换章节场景
     */
    public void animationSectionProxy(IListener aIListener) {
        // The flag is cleared before the listener is called, so one section change plays its
        // animation only once.
        if (AppSetting.extractSectionInfoAnimation()) {
            AppSetting.saveSectionInfoAnimation(false);
            aIListener.sectionAnimationProxy(AppSetting.extractExecuteSectionInfoEntity());
        } else {
            aIListener.noneAnimationProxy();
        }
    }


    /**
     * @描述: 切换事件场景
     */
    public void animationProxy(IListener aIListener) {
        if (AppSetting.extractEventInfoAnimation()) {
            AppSetting.saveEventInfoAnimation(false);
            aIListener.eventAnimationProxy(AppSetting.extractExecuteEventInfoEntity());
        } else {
            aIListener.noneAnimationProxy();
        }
    }


    /**
     * @描述: 正常情况下保存已有数据，若有变更切换则保存新数据和旧数据
     */
    private void updateSectionAnimation(InfoEntity aInfoEntity) {
        if (null == aInfoEntity) {
            return;
        }
        SectionInfoEntity aProExecuteSectionInfo = AppSetting.extractSectionInfoEntity();
        EventInfoEntity aProExecuteEventInfo = AppSetting.extractEventInfoEntity();
        if (null != aProExecuteSectionInfo) {
            // Throws if the stored or incoming section id is null, or if an event is stored and
            // the incoming event info is null.
            if (!aProExecuteSectionInfo.getSectionId().equals(aInfoEntity.getSectionInfo().getSectionId())
                    && (null == aProExecuteEventInfo || !aProExecuteEventInfo.getEventId().equals(aInfoEntity.getEventInfo().getEventId()))) {
                AppSetting.saveSectionInfoAnimation(true);
                AppSetting.saveSectionInfoEntity(aInfoEntity.getSectionInfo());
                AppSetting.saveExecuteSectionInfoEntity(aProExecuteSectionInfo);
            }
        } else {
            AppSetting.saveSectionInfoEntity(aInfoEntity.getSectionInfo());
        }
    }

    /**
     * @描述: 事件更新
     */
    private void updateEventAnimation(EventInfoEntity aEventInfoEntity) {
        if (null == aEventInfoEntity) {
            return;
        }
        EventInfoEntity aProExecuteEventInfoEntity = AppSetting.extractEventInfoEntity();
        if (null != aProExecuteEventInfoEntity) {
            if (!aProExecuteEventInfoEntity.getEventId().equals(aEventInfoEntity.getEventId())) {
                AppSetting.saveEventInfoAnimation(true);
                AppSetting.saveEventInfoEntity(aEventInfoEntity);
                AppSetting.saveExecuteEventInfoEntity(aProExecuteEventInfoEntity);
            }
        } else {
            AppSetting.saveEventInfoEntity(aEventInfoEntity);
        }
    }


    /**
     * Every method has an empty default, so implementers override only the cases they need.
     */
    public interface IListener {
        default void noneAnimationProxy(){};

        default void sectionAnimationProxy(SectionInfoEntity eventInfoEntity){};
        default void eventAnimationProxy(EventInfoEntity eventInfoEntity){};
    }
}
