/*
 * Maps favourite slots to schema names stored in preferences. change selects the bound schema
 * through SchemaInformation, which saves it and calls its reloader, or shows a toast when the slot
 * has no binding. getSelected works the other way and finds the slot bound to the current schema.
 */
package cz.rennolin.fun.horrorflashlightdemo.favourite_processor;

import android.content.Context;
import android.widget.Toast;

import cz.rennolin.fun.horrorflashlightdemo.R;
import cz.rennolin.fun.horrorflashlightdemo.utils.SchemaInformation;
import cz.rennolin.fun.horrorflashlightdemo.utils.SharedPreferencesManipulator;

/**
 * Selects the schema bound to a favourite slot (1-5).
 */
public class FavouriteChanger {
    private static final int cSlots=5;
    private final Context mContext;
    private final SchemaInformation mSchemaInfo;
    private final SharedPreferencesManipulator mPreferences;

    public FavouriteChanger(Context context, SchemaInformation schemaInfo){
        mContext=context;
        mSchemaInfo=schemaInfo;
        mPreferences=new SharedPreferencesManipulator(context);
    }

    public void change(int slot){
        String file=mPreferences.getFavourite(slot);
        if (file==null){
            Toast.makeText(mContext, R.string.favourite_no_bind, Toast.LENGTH_SHORT).show();
        } else {
            mSchemaInfo.setSchema(file);
        }
    }

    public int getSelected(){
        String schema=mSchemaInfo.getSchema();
        // Returns the first of slots 1 to 5 whose binding equals the schema, so with the same
        // schema in slots 2 and 4 it gives 2; 0 means there is no schema or no matching slot.
        for (int slot=1; slot<=cSlots; slot++){
            if (schema!=null && schema.equals(mPreferences.getFavourite(slot))){
                return slot;
            }
        }
        return 0;
    }
}
