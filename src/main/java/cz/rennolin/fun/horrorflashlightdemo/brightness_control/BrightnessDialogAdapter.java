/*
 * Swaps a window between two brightness values. saveAndRestore remembers the window's current
 * brightness, then reapplies the value recorded by the last setBrightness. restoreAndSet later
 * puts the remembered value back, recording the current one again on the way.
 */
package cz.rennolin.fun.horrorflashlightdemo.brightness_control;

import android.view.Window;
import android.view.WindowManager;

public class BrightnessDialogAdapter extends BrightnessController {
    private Float mContextBrightness=null;

    public BrightnessDialogAdapter(Window window) {
        super(window);
    }

    public void saveAndRestore(){
        WindowManager.LayoutParams lp= mWindow.getAttributes();
        mContextBrightness=lp.screenBrightness;
        super.restoreBrightness();
    }

    public void restoreAndSet(){
        super.setBrightness(mContextBrightness);
    }
}
