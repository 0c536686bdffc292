/*
 * Tracks which section and which event the player is in, stored through AppSetting, and decides
 * whether a switch animation must play. updateAnimation records incoming section or event data;
 * when the id changes, it sets a pending flag and saves the previous entity as the one to animate.
 * animationSectionProxy and animationProxy later read and clear that flag, then call the listener
 * with that previous entity, or call noneAnimationProxy. All of this state lives in AppSetting,
 * not in the single shared instance.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.animation;

import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.service.entity.EventInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionInfoEntity;

/**
 * @描述: 事件动画管理器
 **/

public class EventGameAnimationManager {
    private static EventGameAnimationManager mManager = new EventGameAnimationManager();

    public static EventGameAnimationManager getInstance() {
        return mManager;
    }


    /**
     * @描述: 指定事件数据
     */
    public <T> void updateAnimation(T t) {
        // Dispatches on the runtime type; any other type, including null, is ignored.
        if (t instanceof InfoEntity) {
            updateSectionAnimation((InfoEntity) t);
        } else if (t instanceof EventInfoEntity) {
            updateEventAnimation((EventInfoEntity) t);
        }
    }


    /**
     * @描述: 切换章节场景
     */
    public void animationSectionProxy(IListener listener) {
        // The flag is cleared before the callback, so each recorded change animates once; later
        // calls go to noneAnimationProxy until updateAnimation sets the flag again.
        if (AppSetting.extractSectionInfoAnimation()) {
            AppSetting.saveSectionInfoAnimation(false);
            listener.sectionAnimationProxy(AppSetting.extractExecuteSectionInfoEntity());
        } else {
            listener.noneAnimationProxy();
        }
    }


    /**
     * @描述: 切换事件场景
     */
    public void animationProxy(IListener listener) {
        if (AppSetting.extractEventInfoAnimation()) {
            AppSetting.saveEventInfoAnimation(false);
            listener.eventAnimationProxy(AppSetting.extractExecuteEventInfoEntity());
        } else {
            listener.noneAnimationProxy();
        }
    }


    /**
     * @描述: 正常情况下保存已有数据，若有变更切换则保存新数据和旧数据
     */
    private void updateSectionAnimation(InfoEntity infoEntity) {
        if (null == infoEntity) {
            return;
        }
        SectionInfoEntity storedSectionInfo = AppSetting.extractSectionInfoEntity();
        EventInfoEntity storedEventInfo = AppSetting.extractEventInfoEntity();
        if (null != storedSectionInfo) {
            // A section change animates only when the event also differs or no event is stored; if
            // the section id is unchanged, nothing is written and the stored section stays.
            if (!storedSectionInfo.getSectionId().equals(infoEntity.getSectionInfo().getSectionId())
                    && (null == storedEventInfo || !storedEventInfo.getEventId().equals(infoEntity.getEventInfo().getEventId()))) {
                AppSetting.saveSectionInfoAnimation(true);
                AppSetting.saveSectionInfoEntity(infoEntity.getSectionInfo());
                AppSetting.saveExecuteSectionInfoEntity(storedSectionInfo);
            }
        } else {
            // The first section seen is stored without flagging an animation.
            AppSetting.saveSectionInfoEntity(infoEntity.getSectionInfo());
        }
    }

    /**
     * @描述: 事件更新
     */
    private void updateEventAnimation(EventInfoEntity eventInfoEntity) {
        if (null == eventInfoEntity) {
            return;
        }
        EventInfoEntity storedEventInfo = AppSetting.extractEventInfoEntity();
        if (null != storedEventInfo) {
            // Example: with event A stored, an incoming B sets the flag, saves B as current and
            // saves A as the one to execute; a later incoming B then changes nothing.
            if (!storedEventInfo.getEventId().equals(eventInfoEntity.getEventId())) {
                AppSetting.saveEventInfoAnimation(true);
                AppSetting.saveEventInfoEntity(eventInfoEntity);
                AppSetting.saveExecuteEventInfoEntity(storedEventInfo);
            }
        } else {
            AppSetting.saveEventInfoEntity(eventInfoEntity);
        }
    }


    public interface IListener {
        /**
         * The default no-op bodies let an implementer override only the cases it handles.
         */
        default void noneAnimationProxy(){};

        default void sectionAnimationProxy(SectionInfoEntity sectionInfoEntity){};
        default void eventAnimationProxy(EventInfoEntity eventInfoEntity){};
    }
}
