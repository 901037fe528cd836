/*
 * Wraps one MediaPlayer for a lesson. playMp3 toggles that same player, and killMediaplayer
 * releases it so that the next playMp3 builds a new player from its URL. playNextBackMp3 combines
 * the two to switch tracks.
 */
package com.obtenix.business;

import android.content.Context;
import android.media.MediaPlayer;

import com.obtenix.entity.EntityMyMp3;

/**
 * Plays a lesson's audio. playMp3 starts the track, pauses it while it plays and resumes it when
 * paused; playNextBackMp3 drops the current track for another.
 */
public class BusinessMP3 {
    Context context;
    EntityMyMp3 objMp3;
    MediaPlayer mediaPlayer;

    public BusinessMP3(Context context, EntityMyMp3 objMp3) {
        this.context = context;
        this.objMp3 = objMp3;
    }

    /**
     * The URL is read only when no player exists; later calls just pause or resume. prepare runs
     * synchronously, and any failure is printed and swallowed.
     */
    public void playMp3(String url) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playNextBackMp3(String url) {
        killMediaplayer();
        playMp3(url);
    }

    public boolean isPlayMp3() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void killMediaplayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field sends the next playMp3 into its first branch and keeps isPlayMp3
            // from touching a released player.
            mediaPlayer = null;
        }
    }
}
