/*
 * Walks external storage recursively and lists each matching sound file under its absolute path,
 * so a schema line must give the full path to reach it; playback passes that path straight to the
 * player.
 */
package cz.rennolin.fun.horrorflashlightdemo.repositories;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The sound files anywhere on external storage, named by absolute path.
 */
public class ExternalStorageWholeSoundRepository extends AbstractSoundRepository {

    public ExternalStorageWholeSoundRepository(Context context){
        addSounds(Environment.getExternalStorageDirectory());
    }

    private void addSounds(File dir){
        for (File file : dir.listFiles()){
            if (file.isDirectory()){
                addSounds(file);
            } else if (file.getName().matches(".*\\.(mp3|ogg|wav)")){
                mNames.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void setSource(MediaPlayer mp, int index) throws IOException {
        mp.setDataSource(mNames.get(index));
    }
}
