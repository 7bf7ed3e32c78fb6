/*
 * Two-value on/off state, each constant carrying an integer code read through getCode.
 */
package cz.rennolin.fun.horrorflashlightdemo.controllers;

public enum TwoStateEnum {
    ON(0),
    OFF(1);

    private int state;

    TwoStateEnum(int code){
        this.state=code;    }

    public int getCode(){
        return this.state;
    }
}
