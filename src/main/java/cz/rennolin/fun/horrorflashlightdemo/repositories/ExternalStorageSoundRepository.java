/*
 * Lists the plain files directly inside the app's external files folder, skipping subfolders, and
 * plays one by joining the folder with its listed name; the index is a position in that list, as
 * indexOf returns it.
 */
package cz.rennolin.fun.horrorflashlightdemo.repositories;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * The files in the app's external files folder, named by file name.
 */
public class ExternalStorageSoundRepository extends AbstractSoundRepository {
    private final File mDir;

    public ExternalStorageSoundRepository(Context context){
        mDir=context.getExternalFilesDir(null);
        for (File file : mDir.listFiles()){
            if (file.isFile()){
                mNames.add(file.getName());
            }
        }
    }

    @Override
    public void setSource(MediaPlayer mp, int index) throws IOException {
        mp.setDataSource(new File(mDir, mNames.get(index)).getAbsolutePath());
    }
}
