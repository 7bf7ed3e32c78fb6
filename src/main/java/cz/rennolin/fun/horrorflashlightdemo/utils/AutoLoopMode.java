package cz.rennolin.fun.horrorflashlightdemo.utils;

import cz.rennolin.fun.horrorflashlightdemo.controller_wrappers.SoundControlWrapper;
import cz.rennolin.fun.horrorflashlightdemo.controllers.TwoStateEnum;

/**
 * What happens at a schema's end: on, it plays again; off, it waits at its start.
 */
public class AutoLoopMode {
    private int mCode;

    public AutoLoopMode(int code){
        mCode=code;
    }

    public boolean isOn(){
        return mCode==TwoStateEnum.ON.getCode();
    }

    public int getCode(){
        return mCode;
    }

    public void setCode(int code){
        mCode=code;
    }

    public void schemaFinished(SoundControlWrapper sound){
        if (isOn()){
            sound.replay();
        } else {
            sound.turnOff();
            sound.reload();
        }
    }
}
