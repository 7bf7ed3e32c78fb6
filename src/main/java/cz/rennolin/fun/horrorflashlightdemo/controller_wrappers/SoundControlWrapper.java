/*
 * Sends pause, resume and reload commands to the sound service through a DeviceServiceConnection,
 * which holds them until the service connects, and keeps a local on/off flag that follows the
 * commands sent.
 */
package cz.rennolin.fun.horrorflashlightdemo.controller_wrappers;

import cz.rennolin.fun.horrorflashlightdemo.controllers.DeviceController;
import cz.rennolin.fun.horrorflashlightdemo.utils.DeviceServiceConnection;

/**
 * Drives the sound service. It starts on, as the service plays as soon as it is created.
 */
public class SoundControlWrapper {
    private final DeviceServiceConnection mConnection;
    private boolean mOn=true;

    public SoundControlWrapper(DeviceServiceConnection connection){
        mConnection=connection;
    }

    public void turnOn(){
        mOn=true;
        mConnection.sendMessage(DeviceController.mResume);
    }

    public void turnOff(){
        mOn=false;
        mConnection.sendMessage(DeviceController.mPause);
    }

    /**
     * Decides by the local flag, so the flag stays right only while every on/off change goes
     * through this wrapper.
     */
    public void change(){
        if (mOn){
            turnOff();
        } else {
            turnOn();
        }
    }

    public boolean isOn(){
        return mOn;
    }

    /**
     * Replay counts as on, while reload below leaves the flag as it is.
     */
    public void replay(){
        mOn=true;
        mConnection.sendMessage(DeviceController.mReloadAndPlay);
    }

    public void reload(){
        mConnection.sendMessage(DeviceController.mReloadSchema);
    }
}
