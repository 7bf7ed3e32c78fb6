/*
 * Base bound service that keeps an on/off state and takes commands from clients as Messenger
 * messages. Clients bind to get the messenger's binder and send messages whose what codes are the
 * int constants declared here. The handler routes each message to a protected hook that subclasses
 * override to act on hardware or media. The sender of the latest message is kept as the reply
 * target, so subclasses can message back.
 */
package cz.rennolin.fun.horrorflashlightdemo.controllers;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class DeviceController extends Service {
    /**
     * Static, so it is counted across all instances; the handler only increments and decrements
     * it, with no floor at zero.
     */
    static int clientsNum=0;
    /**
     * Built at construction, so its Handler uses the Looper of the thread that created the
     * service, normally the main thread.
     */
    final Messenger pMessenger = new Messenger(new IncomingHandler());
    /**
     * Overwritten by every incoming message with its replyTo, which is null when the sender set
     * none.
     */
    protected Messenger pReplyMessenger;

    private TwoStateEnum mCurrentState;
    /**
     * Message what codes. mSchemaFinished is not handled here; SoundController sends it back to
     * clients.
     */
    public static final int mRegister=0;
    public static final int mUnregister=1;
    public static final int mStart=2;
    public static final int mPause=3;
    public static final int mResume=4;
    public static final int mReloadSchema=5;
    public static final int mSchemaFinished=6;
    public static final int mReloadAndPlay=7;


    @Override
    public IBinder onBind(Intent intent) {
        return pMessenger.getBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // State starts OFF on each creation.
        mCurrentState=TwoStateEnum.OFF;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets subclass overrides of setDeviceOff shut their hardware or playback down when the
        // service ends.
        setDeviceOff();
    }

    public boolean isOn(){
        return mCurrentState== TwoStateEnum.ON;
    }

    protected void setDeviceOn(){
        mCurrentState=TwoStateEnum.ON;
    }

    protected void setDeviceOff(){
        mCurrentState=TwoStateEnum.OFF;
    }

    /**
     * Default resume simply switches on; SoundController extends it to continue playback.
     */
    protected void setDeviceResume(){
        setDeviceOn();
    }

    protected void reloadSchema(){
        //Overridden by subclasses
    }

    protected void reloadAndPlay(){
        //Overridden by subclasses
    }

    //Handles incoming messages - default implementation
    class IncomingHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Recorded before the switch, so even an unrecognised what code, which is otherwise
            // ignored, replaces the reply target.
            pReplyMessenger=msg.replyTo;

            switch (msg.what){

                case mStart:
                    setDeviceOn();
                    break;

                case mPause:
                    setDeviceOff();
                    break;

                case mResume:
                    setDeviceResume();
                    break;

                case mReloadSchema:
                    reloadSchema();
                    break;

                case mReloadAndPlay:
                    reloadAndPlay();
                    break;

                case mRegister:
                    clientsNum++;
                    break;

                case mUnregister:
                    clientsNum--;
                    break;

            }
        }
    }
}
