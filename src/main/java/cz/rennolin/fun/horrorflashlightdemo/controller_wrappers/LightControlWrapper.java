/*
 * Couples a flashlight controller with a circle-drawing view, so that switching the light updates
 * the drawing and the device together. The state is held as a Switcher object whose change() draws
 * the matching circles, switches the device and installs its opposite. The light-mode setters
 * briefly switch a lit light off and on again around the mode change.
 */
package cz.rennolin.fun.horrorflashlightdemo.controller_wrappers;

import cz.rennolin.fun.horrorflashlightdemo.controllers.LightController;
import cz.rennolin.fun.horrorflashlightdemo.drawer.CircleLightAdapter;

public class LightControlWrapper {
    private LightController mFlashlight;
    private CircleLightAdapter mDrawer;
    /**
     * Holds the action the next change() performs, not the current state: TurnLightOff is held
     * while the light is on, and its isOn answers true.
     */
    private Switcher mSwitcher;

    public LightControlWrapper(LightController flashlight, CircleLightAdapter drawer){
        mFlashlight=flashlight;
        mDrawer=drawer;
        // Gives mSwitcher its first value; without it change() and isOn() would throw
        // NullPointerException. The light also starts dark and switched off.
        turnOff();
    }

    public void change(){
        mSwitcher.change();
    }

    public void turnOff(){
        mSwitcher=new TurnLightOff();
        mSwitcher.change();
    }

    public void turnOn(){
        mSwitcher=new TurnLightOn();
        mSwitcher.change();
    }

    public boolean isOn(){
        return mSwitcher.isOn();
    }

    public void destroy(){
        mFlashlight.unbindCameraService();
    }

    public void setFrontLight(){
        // When lit, the first change() switches off and installs TurnLightOn, the mode is set, and
        // the second change() switches back on with the new mode. When off, only the mode changes.
        if (isOn()){
            mSwitcher.change();
            mFlashlight.setFrontLight();
            mSwitcher.change();
        } else {
            mFlashlight.setFrontLight();
        }

    }

    public void setBackLight(){
        if (isOn()){
            mSwitcher.change();
            mFlashlight.setBackLight();
            mSwitcher.change();
        } else {
            mFlashlight.setBackLight();
        }
    }

    public void setBothLight(){
        if (isOn()){
            mSwitcher.change();
            mFlashlight.setBothLight();
            mSwitcher.change();
        } else {
            mFlashlight.setBothLight();
        }
    }

    public void setLight(String switchId){
        mFlashlight.setSwitch(switchId);
    }

    public String getModeId(){
        return mFlashlight.getSwitchId();
    }

    private abstract class Switcher {
        public abstract void change();
        public abstract boolean isOn();
    }
    private class TurnLightOff extends Switcher {

        @Override
        public void change() {
            // The opposite switcher is installed first, so isOn already reports off while the
            // drawing and device calls run.
            LightControlWrapper.this.mSwitcher=new TurnLightOn();
            LightControlWrapper.this.mDrawer.drawDarkCircles();
            LightControlWrapper.this.mFlashlight.setDeviceOff();
        }

        @Override
        public boolean isOn() {
            return true;
        }
    }

    private class TurnLightOn extends Switcher {

        @Override
        public void change() {
            // Installs TurnLightOff, whose isOn answers true, before lighting the drawing and the
            // device.
            LightControlWrapper.this.mSwitcher=new TurnLightOff();
            LightControlWrapper.this.mDrawer.drawLightCircles();
            LightControlWrapper.this.mFlashlight.setDeviceOn();
        }

        @Override
        public boolean isOn() {
            return false;
        }
    }

}
