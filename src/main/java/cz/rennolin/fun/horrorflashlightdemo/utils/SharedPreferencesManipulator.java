/*
 * Gives typed access to one private preferences file named "settings"; each setter commits before
 * it returns, and each getter returns the caller's default when its key is absent.
 */
package cz.rennolin.fun.horrorflashlightdemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: selected schema, light source, auto loop and favourite bindings.
 */
public class SharedPreferencesManipulator {
    private static final String cPreferences="settings";
    private static final String cSchema="schema";
    private static final String cLightMode="light_mode";
    private static final String cAutoLoop="auto_loop";
    /**
     * Favourite keys add the slot number, e.g. slot 2 is stored under "favourite2"; a slot with no
     * binding reads as null.
     */
    private static final String cFavourite="favourite";
    private final SharedPreferences mPreferences;

    public SharedPreferencesManipulator(Context context){
        mPreferences=context.getSharedPreferences(cPreferences, Context.MODE_PRIVATE);
    }

    public String getSchema(String def){
        return mPreferences.getString(cSchema, def);
    }

    public void setSchema(String schema){
        mPreferences.edit().putString(cSchema, schema).commit();
    }

    public String getLightMode(String def){
        return mPreferences.getString(cLightMode, def);
    }

    public void setLightMode(String mode){
        mPreferences.edit().putString(cLightMode, mode).commit();
    }

    public int getAutoLoop(int def){
        return mPreferences.getInt(cAutoLoop, def);
    }

    public void setAutoLoop(int code){
        mPreferences.edit().putInt(cAutoLoop, code).commit();
    }

    public String getFavourite(int slot){
        return mPreferences.getString(cFavourite+slot, null);
    }

    public void setFavourite(int slot, String file){
        mPreferences.edit().putString(cFavourite+slot, file).commit();
    }
}
