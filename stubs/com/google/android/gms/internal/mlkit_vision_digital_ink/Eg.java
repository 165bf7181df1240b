// Stand-in for a Play services internal class (not served), merged with the project's roles: the audio player's MediaPlayer backend and a future's callback.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.media.MediaPlayer;
import android.util.Log;

import audio.AudioContext;
import audio.player.AudioPlayer;
import audio.player.PlayerBackend;
import source.AudioSource;

public class Eg implements PlayerBackend {
    // MediaPlayer backend role: the player is prepared asynchronously.
    private AudioPlayer audioPlayer;
    private MediaPlayer mediaPlayer;
    private boolean hasSource;
    private boolean preparing;

    public Eg(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            audioPlayer.setPrepared(true);
            if (audioPlayer.getPlaying()) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> audioPlayer.onPlaybackComplete());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            preparing = false;
            audioPlayer.emitLog("MediaPlayer error: what " + what + ", extra " + extra);
            return true;
        });
    }

    @Override
    public boolean isPlaying() {
        return audioPlayer.getPrepared() && mediaPlayer.isPlaying();
    }

    @Override
    public Integer getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public Integer getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setSource(AudioSource source) {
        reset();
        setAudioContext(audioPlayer.getContext());
        source.setForMediaPlayer(mediaPlayer);
        hasSource = true;
    }

    @Override
    public void prepare() {
        preparing = true;
        mediaPlayer.prepareAsync();
    }

    @Override
    public void setAudioContext(AudioContext context) {
        mediaPlayer.setAudioAttributes(context.buildAttributes());
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void start() {
        audioPlayer.setPlaying(true);
        if (audioPlayer.getPrepared()) {
            mediaPlayer.start();
        } else if (hasSource && !preparing) {
            // A stopped player must be prepared again before it can play.
            prepare();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // A player still preparing goes on preparing; the caller resets or releases it next.
        if (audioPlayer.getPrepared()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void seek(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
        hasSource = false;
        preparing = false;
    }

    @Override
    public void release() {
        mediaPlayer.release();
        hasSource = false;
        preparing = false;
    }

    // Future callback role (J0.d): logs how the future for the holder's value ended.
    private J2_2 holder;

    public Eg(J2_2 holder) {
        this.holder = holder;
    }

    public void onSuccess(Object result) {
        Log.d(Zg.TAG, "Holder " + holder.a + " done: " + result);
    }

    public void onFailure(Throwable t) {
        Log.w(Zg.TAG, "Holder " + holder.a + " failed", t);
    }
}
