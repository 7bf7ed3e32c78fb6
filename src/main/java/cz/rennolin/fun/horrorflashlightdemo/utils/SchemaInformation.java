/*
 * Reads and writes the selected schema name in preferences and gives null when none is saved;
 * setSchema saves before it calls the IReloader, so the new name is already stored when the
 * callback runs.
 */
package cz.rennolin.fun.horrorflashlightdemo.utils;

import android.content.Context;

/**
 * The selected schema; selecting another one reloads the sound.
 */
public class SchemaInformation {
    private final SharedPreferencesManipulator mPreferences;
    private final IReloader mReloader;

    public SchemaInformation(Context context, IReloader reloader){
        mPreferences=new SharedPreferencesManipulator(context);
        mReloader=reloader;
    }

    public String getSchema(){
        return mPreferences.getSchema(null);
    }

    public void setSchema(String schema){
        mPreferences.setSchema(schema);
        mReloader.reload();
    }

    public interface IReloader {
        void reload();
    }
}
