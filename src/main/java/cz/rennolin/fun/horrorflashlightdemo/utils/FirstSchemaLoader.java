/*
 * Does its setup only while no schema is saved, and it saves one, so it acts once. Each shipped
 * schema is copied into a private file named after its resource entry name and bound to favourite
 * slots 1, 2 and 3 in cSchemas order. The first schema is then saved as the selected one. It saves
 * through the preferences directly, not through SchemaInformation, so no reload is triggered.
 */
package cz.rennolin.fun.horrorflashlightdemo.utils;

import android.content.Context;

import cz.rennolin.fun.horrorflashlightdemo.R;
import cz.rennolin.fun.horrorflashlightdemo.schema_utils.SchemaFileManipulator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * On the first start, stores the shipped schemas, binds them to the first favourites and
 * selects the first one.
 */
public class FirstSchemaLoader {
    private static final int[] cSchemas={R.raw.scheme1, R.raw.scheme2, R.raw.scheme3};
    private final Context mContext;

    public FirstSchemaLoader(Context context){
        mContext=context;
    }

    public void load(){
        SharedPreferencesManipulator preferences=new SharedPreferencesManipulator(mContext);
        if (preferences.getSchema(null)!=null){
            return;
        }
        SchemaFileManipulator files=new SchemaFileManipulator(mContext);
        for (int i=0; i<cSchemas.length; i++){
            String name=mContext.getResources().getResourceEntryName(cSchemas[i]);
            files.write(name, readRaw(cSchemas[i]));
            preferences.setFavourite(i+1, name);
        }
        preferences.setSchema(mContext.getResources().getResourceEntryName(cSchemas[0]));
    }

    private byte[] readRaw(int id){
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        byte[] buffer=new byte[1024];
        try {
            InputStream in=mContext.getResources().openRawResource(id);
            // Copies in 1024-byte chunks until read returns -1 at the end; an IOException is
            // printed and the bytes read so far are still returned.
            for (int count; (count=in.read(buffer))>0;){
                out.write(buffer, 0, count);
            }
            in.close();
        } catch (IOException e){
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
