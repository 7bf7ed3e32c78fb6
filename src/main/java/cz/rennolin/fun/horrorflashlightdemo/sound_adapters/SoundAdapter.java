/*
 * Shows a toast once when constructed. After that, each setMediaPlayer call draws one index
 * uniformly over the combined size of all repositories and plays the sound at it.
 */
package cz.rennolin.fun.horrorflashlightdemo.sound_adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import cz.rennolin.fun.horrorflashlightdemo.R;
import cz.rennolin.fun.horrorflashlightdemo.repositories.AbstractSoundRepository;

import java.util.Random;
import java.util.Vector;

/**
 * Without a schema: a random sound of all the repositories each time.
 */
public class SoundAdapter extends AbstractSoundAdapter {
    private final Random mRandom=new Random();

    public SoundAdapter(Vector<AbstractSoundRepository> repos, Context context){
        super(repos);
        Toast.makeText(context, R.string.noschema, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setMediaPlayer(MediaPlayer mp){
        int size=0;
        for (AbstractSoundRepository repo : mRepos){
            size+=repo.getRepoSize();
        }
        // nextInt needs a bound above zero, so at least one repository must hold a sound; with
        // sizes 3 and 2, index 4 skips the first repository and plays index 1 of the second.
        int index=mRandom.nextInt(size);
        for (AbstractSoundRepository repo : mRepos){
            if (index<repo.getRepoSize()){
                setSource(mp, repo, index);
                return;
            }
            index-=repo.getRepoSize();
        }
    }
}
