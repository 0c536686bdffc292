/*
 * Minimal contract for playing a media URI and stopping playback.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.media;

/**
 * 媒体播放执行器
 */

public interface IMediaPlayer {

    /**
     * 播放
     */
    void play(String uri);

    void stop();

}
