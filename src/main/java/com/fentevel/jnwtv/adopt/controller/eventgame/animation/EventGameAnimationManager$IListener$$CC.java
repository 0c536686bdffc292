package com.fentevel.jnwtv.adopt.controller.eventgame.animation;

import com.fentevel.jnwtv.adopt.service.entity.EventInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionInfoEntity;

/**
 * Static forms of IListener's empty default methods; each one takes the receiver as _this and does
 * nothing.
 */
public abstract class EventGameAnimationManager$IListener$$CC {
    public static void noneAnimationProxy(EventGameAnimationManager.IListener _this) {
    }

    public static void sectionAnimationProxy(EventGameAnimationManager.IListener _this, SectionInfoEntity eventInfoEntity) {
    }

    public static void eventAnimationProxy(EventGameAnimationManager.IListener _this, EventInfoEntity eventInfoEntity) {
    }
}
