/*
 * Each setMediaPlayer call takes names off the front of the loader's item list until one is found
 * in a repository, searching the repositories in their given order, and sets that sound as the
 * player's source.
 */
package cz.rennolin.fun.horrorflashlightdemo.sound_adapters;

import android.media.MediaPlayer;

import cz.rennolin.fun.horrorflashlightdemo.repositories.AbstractSoundRepository;
import cz.rennolin.fun.horrorflashlightdemo.schema_utils.SoundSchemaLoader;

import java.util.Vector;

/**
 * Plays the schema's sounds in order, skipping names that no repository holds.
 */
public class SchemaSoundAdapter extends AbstractSoundAdapter {
    public static final String eNoOtheEl="No other element";
    public final SoundSchemaLoader mSchemaLoader;

    public SchemaSoundAdapter(Vector<AbstractSoundRepository> repos, SoundSchemaLoader schemaLoader){
        super(repos);
        mSchemaLoader=schemaLoader;
    }

    @Override
    public void setMediaPlayer(MediaPlayer mp){
        Vector<String> items=mSchemaLoader.getItems();
        while (!items.isEmpty()){
            // getItems hands out the loader's own vector, so removing items uses the schema up:
            // with ghost, x, mirror the first call plays ghost, and the next drops x and plays
            // mirror.
            String name=items.remove(0);
            for (AbstractSoundRepository repo : mRepos){
                int index=repo.indexOf(name);
                if (index!=-1){
                    setSource(mp, repo, index);
                    return;
                }
            }
        }
        // Reached once every item is used up; it signals the end of the schema.
        throw new RuntimeException(eNoOtheEl);
    }
}
