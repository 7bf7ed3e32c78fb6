/*
 * Sets the backgrounds of four controls: the pumpkin, menu and replay buttons follow only the
 * light flag, while the sound button has one icon for each mix of light and sound, e.g. light off
 * with sound on gives ic_sound_dark_on.
 */
package cz.rennolin.fun.horrorflashlightdemo.utils;

import android.app.Activity;

import cz.rennolin.fun.horrorflashlightdemo.R;

/**
 * Sets the control icons: the light set while the light is on, the dark set while it is off.
 */
public class MenuIconManipulator {
    private final Activity mActivity;

    public MenuIconManipulator(Activity activity){
        mActivity=activity;
    }

    public void setIcons(boolean light, boolean sound){
        setIcon(R.id.activity_image_view_button, light ? R.drawable.pumpkin_inv : R.drawable.pumpkin);
        setIcon(R.id.activity_flashlight_menu, light ? R.drawable.ic_menu_button_light : R.drawable.ic_menu_button_dark);
        setIcon(R.id.activity_flashlight_replay, light ? R.drawable.ic_light_replay : R.drawable.ic_dark_replay);
        if (light){
            setIcon(R.id.activity_flashlight_sound, sound ? R.drawable.ic_sound_light_on : R.drawable.ic_sound_light_off);
        } else {
            setIcon(R.id.activity_flashlight_sound, sound ? R.drawable.ic_sound_dark_on : R.drawable.ic_sound_dark_off);
        }
    }

    /**
     * Each id must be present in this activity's view tree, or findViewById gives null.
     */
    private void setIcon(int view, int icon){
        mActivity.findViewById(view).setBackgroundResource(icon);
    }
}
