/*
 * Plays one audio URL at a time through a single shared MediaPlayer singleton. path holds the URL
 * now playing. play skips an empty URL or the current one; otherwise it stops and resets the
 * player, then prepares the new source asynchronously and starts it once it is prepared. stop,
 * completion and errors clear path, and stop rebuilds the player if it is no longer usable.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.media.impl;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.fentevel.jnwtv.adopt.core.config.manager.media.IMediaPlayer;

/**
 * 播放管理器
 */

public final class  MediaPlayerManager implements IMediaPlayer {

    private MediaPlayer mMediaPlayer;
    /**
     * Created eagerly when the class loads, so every caller shares one player.
     */
    private static IMediaPlayer instance = new MediaPlayerManager();

    private MediaPlayerManager() {
        init();

    }

    private void init() {
        mMediaPlayer = new MediaPlayer();
        // Audio goes to the music stream.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //播放出错了
                mMediaPlayer.reset();
                return false;
            }
        });
        // Also called after an error, since onError returns false: the same URL may play again.
        mMediaPlayer.setOnCompletionListener(mp -> path = null);

    }

    public static IMediaPlayer getInstance() {
        return instance;
    }

    private String path;

    @Override
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A repeated URL is ignored while it is still playing; path is cleared once it has
        // finished, failed or been stopped.
        if (url.equals(path)) return;
        try {
            // stop() resets the player to the idle state, which setDataSource requires.
            stop();
            path = url;
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();

            // The listener starts playback only after the asynchronous prepare has finished.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备好后，播放
                    mMediaPlayer.start();
                }
            });
        } catch (Throwable e) {
            // When the source cannot be set, the URL is forgotten so that a retry is not ignored
            // as a duplicate.
            path = null;
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        path = null;
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                // Once released, the player throws IllegalStateException on the reset below, so
                // the catch block builds a new one.
                mMediaPlayer.release();
            }
            mMediaPlayer.reset();
        } catch (IllegalStateException ils) {
            // init() replaces the unusable player with a fresh, configured MediaPlayer.
            mMediaPlayer = null;
            init();
        }

    }
}
