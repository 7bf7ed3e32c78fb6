/*
 * Temporarily changes the screen brightness of one window and can put back the value it replaced.
 * setBrightness records the window's current brightness before applying the new one, and
 * restoreBrightness writes that recorded value back, so it needs an earlier setBrightness call.
 */
package cz.rennolin.fun.horrorflashlightdemo.brightness_control;

import android.view.Window;
import android.view.WindowManager;

public class BrightnessController {
    /**
     * Static, so every instance shares it: the latest setBrightness on any window decides what
     * restoreBrightness reapplies.
     */
    static Float mLastBrightness=null;
    final Window mWindow;

    public BrightnessController(Window window){
        this.mWindow=window;
    }

    public void setBrightness(Float brightness){
        WindowManager.LayoutParams lp=mWindow.getAttributes();
        mLastBrightness=lp.screenBrightness;
        lp.screenBrightness=brightness;
        mWindow.setAttributes(lp);
    }

    public void restoreBrightness(){
        if (BrightnessController.mLastBrightness==null){
            throw new RuntimeException("No brightness found");
        } else {
            WindowManager.LayoutParams lp= mWindow.getAttributes();
            lp.screenBrightness=mLastBrightness;
            mWindow.setAttributes(lp);
        }
    }
}
