// Stand-in for a Play services internal class (not served), merged with the project's own roles: the audio player's sound-pool manager and the secure storage's pair of preferences.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import audio.AudioContext;
import audio.player.SoundPoolBackend;

public class Gg {
    // Sound-pool manager role: one SoundPool per set of audio attributes; each pool hands a
    // finished load to the backend that asked for it.
    private int maxStreams;
    private final Map<AudioAttributes, SoundPool> soundPools = new HashMap<>();
    private final Map<SoundPool, Map<Integer, SoundPoolBackend>> loading = new HashMap<>();

    public Gg(int maxStreams) {
        this.maxStreams = maxStreams;
    }

    // Secure storage role: the pair of preferences, b the current one and c the legacy one.
    public Object b;
    public Object c;

    public Gg(android.content.SharedPreferences current, android.content.SharedPreferences legacy) {
        this.b = current;
        this.c = legacy;
    }

    public SoundPool soundPool(AudioContext context) {
        AudioAttributes attributes = context.buildAttributes();
        SoundPool soundPool = soundPools.get(attributes);
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                .setMaxStreams(maxStreams)
                .setAudioAttributes(attributes)
                .build();
            Map<Integer, SoundPoolBackend> waiting = new HashMap<>();
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                SoundPoolBackend backend = waiting.remove(sampleId);
                if (backend != null) {
                    backend.onLoaded(sampleId, status);
                }
            });
            soundPools.put(attributes, soundPool);
            loading.put(soundPool, waiting);
        }
        return soundPool;
    }

    public void awaitLoad(SoundPool soundPool, int soundId, SoundPoolBackend backend) {
        loading.get(soundPool).put(soundId, backend);
    }

    public void forget(SoundPool soundPool, int soundId) {
        loading.get(soundPool).remove(soundId);
    }
}
