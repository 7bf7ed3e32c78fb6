/*
 * Lists the bundled raw sounds under their resource entry names, in cSounds order, so position i
 * in the name list is cSounds[i]; playback builds an android.resource URI from the package name
 * and that resource id.
 */
package cz.rennolin.fun.horrorflashlightdemo.repositories;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import cz.rennolin.fun.horrorflashlightdemo.R;

import java.io.IOException;

/**
 * The sounds shipped with the app, named by their resource names.
 */
public class RawSoundRepository extends AbstractSoundRepository {
    private static final int[] cSounds={R.raw.ghost, R.raw.mirror, R.raw.scary};
    private final Context mContext;

    public RawSoundRepository(Context context){
        mContext=context;
        for (int id : cSounds){
            mNames.add(context.getResources().getResourceEntryName(id));
        }
    }

    @Override
    public void setSource(MediaPlayer mp, int index) throws IOException {
        mp.setDataSource(mContext, Uri.parse("android.resource://"+mContext.getPackageName()+"/"+cSounds[index]));
    }
}
