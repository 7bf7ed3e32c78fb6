/*
 * Loads and saves whole schema files as raw bytes in the app's private files folder.
 */
package cz.rennolin.fun.horrorflashlightdemo.schema_utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes schema files in the app's private storage.
 */
public class SchemaFileManipulator {
    private final Context mContext;

    public SchemaFileManipulator(Context context){
        mContext=context;
    }

    public byte[] read(String name){
        try {
            // The buffer is sized from the file's length and readFully fills it exactly; any
            // IOException, such as one for a missing file, gives null.
            byte[] data=new byte[(int) mContext.getFileStreamPath(name).length()];
            DataInputStream in=new DataInputStream(mContext.openFileInput(name));
            in.readFully(data);
            in.close();
            return data;
        } catch (IOException e){
            return null;
        }
    }

    public void write(String name, byte[] data){
        try {
            // MODE_PRIVATE replaces any earlier content; failures are only printed, so the caller
            // gets no sign that a write failed.
            FileOutputStream out=mContext.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(data);
            out.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }
}
