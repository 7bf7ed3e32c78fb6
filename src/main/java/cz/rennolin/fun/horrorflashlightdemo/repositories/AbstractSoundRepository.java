package cz.rennolin.fun.horrorflashlightdemo.repositories;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Vector;

/**
 * Sounds found under their names; a schema line names one of them.
 */
public abstract class AbstractSoundRepository {
    protected final Vector<String> mNames=new Vector<>();

    public int getRepoSize(){
        return mNames.size();
    }

    public int indexOf(String name){
        return mNames.indexOf(name);
    }

    public abstract void setSource(MediaPlayer mp, int index) throws IOException;
}
