package cz.rennolin.fun.horrorflashlightdemo.schema_utils;

import java.util.Vector;

/**
 * A schema: one sound name per line; blank lines are left out.
 */
public class SoundSchemaLoader {
    private final Vector<String> mItems=new Vector<>();

    public SoundSchemaLoader(String schema){
        for (String line : schema.split("\n")){
            if (!line.trim().isEmpty()){
                mItems.add(line.trim());
            }
        }
    }

    public Vector<String> getItems(){
        return mItems;
    }
}
