/*
 * Service that drives the camera flash as a torch. It opens the camera once when created. Its
 * on/off overrides update the inherited state and then set the flash mode to torch or off.
 * Failures are printed or logged rather than thrown, and a start command relights the torch only
 * if the state is already on.
 */
package cz.rennolin.fun.horrorflashlightdemo.controllers;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;

public class CameraController extends DeviceController {
    private Camera mCam=null;

    @Override
    public void onCreate() {
        //Camera code
        try {

            // An open failure is printed and leaves mCam null; later flash calls and releaseCam
            // absorb the resulting NullPointerException.
            if (mCam ==null){
                mCam =Camera.open();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        releaseCam();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SERVICE LOG", "GETTING ON");
        if (isOn()){
            setDeviceOn();
        }
        return START_NOT_STICKY;
    }

    public void releaseCam(){
        try {
            mCam.release();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public void setDeviceOn(){
        // State is updated before the hardware call, so isOn reads on even if setting the flash
        // fails.
        super.setDeviceOn();
        flashlightOn();
    }

    @Override
    public void setDeviceOff(){
        super.setDeviceOff();
        flashlightOff();

    }

    private void flashlightOn(){
        try {
            Camera.Parameters params= mCam.getParameters();
            // Camera.Parameters.getFlashMode returns null when flash modes are unsupported, so
            // such a camera is left unchanged.
            if(params.getFlashMode()!=null){
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCam.setParameters(params);
            }
        } catch (NullPointerException e){
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    private void flashlightOff(){
        try {
            Camera.Parameters params= mCam.getParameters();
            // Same unsupported-flash check as in flashlightOn. A RuntimeException is only logged,
            // so the state may read off while the torch stays lit.
            if(params.getFlashMode()!=null){
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCam.setParameters(params);
            }
        } catch (NullPointerException e){
        } catch (RuntimeException e){
            Log.d("ERROR", e.getMessage());
        }
    }

    public Camera getCam() {
        return mCam;
    }
}
