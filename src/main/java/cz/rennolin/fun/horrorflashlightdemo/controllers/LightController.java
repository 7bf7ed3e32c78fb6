/*
 * Turns the chosen light on and off: the screen by raising window brightness to full and restoring
 * it later, and the camera flash by messages to the CameraController service, which the
 * constructor binds. mSwitch picks which of the two act. setDeviceOn and setDeviceOff test it as
 * "not BACK" and "not FRONT", so BOTH, and any other string set through setSwitch, drives both.
 */
package cz.rennolin.fun.horrorflashlightdemo.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cz.rennolin.fun.horrorflashlightdemo.brightness_control.BrightnessController;
import cz.rennolin.fun.horrorflashlightdemo.utils.DeviceServiceConnection;

/**
 * Switches the chosen light source: the screen (FRONT), the camera flash (BACK) or both.
 */
public class LightController {
    public static final String FRONT="front";
    public static final String BACK="back";
    public static final String BOTH="both";
    private final Activity mActivity;
    private final BrightnessController mBrightness;
    /**
     * No reply messenger, so the camera service receives messages with a null replyTo.
     */
    private final DeviceServiceConnection mCamera=new DeviceServiceConnection(null);
    /**
     * Back light until a setter or setSwitch changes it.
     */
    private String mSwitch=BACK;

    public LightController(Activity activity){
        mActivity=activity;
        mBrightness=new BrightnessController(activity.getWindow());
        activity.bindService(new Intent(activity, CameraController.class), mCamera, Context.BIND_AUTO_CREATE);
    }

    public void setDeviceOn(){
        if (!mSwitch.equals(BACK)){
            mBrightness.setBrightness(1f);
        }
        if (!mSwitch.equals(FRONT)){
            mCamera.sendMessage(DeviceController.mStart);
        }
    }

    public void setDeviceOff(){
        if (!mSwitch.equals(BACK)){
            try {
                mBrightness.restoreBrightness();
            } catch (RuntimeException e){
                // No brightness was saved yet, so there is nothing to put back.
            }
        }
        if (!mSwitch.equals(FRONT)){
            mCamera.sendMessage(DeviceController.mPause);
        }
    }

    public void setFrontLight(){
        mSwitch=FRONT;
    }

    public void setBackLight(){
        mSwitch=BACK;
    }

    public void setBothLight(){
        mSwitch=BOTH;
    }

    public void setSwitch(String switchId){
        mSwitch=switchId;
    }

    public String getSwitchId(){
        return mSwitch;
    }

    public void unbindCameraService(){
        // Unregister goes out before unbindService, so the request is made while the connection is
        // still bound.
        mCamera.sendMessage(DeviceController.mUnregister);
        mActivity.unbindService(mCamera);
    }
}
