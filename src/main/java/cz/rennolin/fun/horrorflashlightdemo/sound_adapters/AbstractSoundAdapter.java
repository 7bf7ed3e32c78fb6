/*
 * Subclasses choose a repository and an index in setMediaPlayer and pass them to setSource.
 * setSource sets the player's source and rethrows any IOException unchecked, so setMediaPlayer
 * needs no throws clause.
 */
package cz.rennolin.fun.horrorflashlightdemo.sound_adapters;

import android.media.MediaPlayer;

import cz.rennolin.fun.horrorflashlightdemo.repositories.AbstractSoundRepository;

import java.io.IOException;
import java.util.Vector;

/**
 * Chooses the next sound of the repositories and hands it to the player.
 */
public abstract class AbstractSoundAdapter {
    protected final Vector<AbstractSoundRepository> mRepos;

    public AbstractSoundAdapter(Vector<AbstractSoundRepository> repos){
        mRepos=repos;
    }

    public abstract void setMediaPlayer(MediaPlayer mp);

    protected void setSource(MediaPlayer mp, AbstractSoundRepository repo, int index){
        try {
            repo.setSource(mp, index);
        } catch (IOException e){
            throw new RuntimeException(e);
        }
    }
}
