/*
 * Wraps a bound DeviceController service in a Messenger and sends it bare what codes, each with
 * mReply as replyTo. On connection it registers first and then flushes the queued codes. After a
 * disconnect, new codes wait in the queue again until the next connection.
 */
package cz.rennolin.fun.horrorflashlightdemo.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cz.rennolin.fun.horrorflashlightdemo.controllers.DeviceController;

import java.util.Vector;

/**
 * Connection to a DeviceController service. Messages asked for before the service is connected
 * wait and are sent, in order, once it is.
 */
public class DeviceServiceConnection implements ServiceConnection {
    private final Messenger mReply;
    private Messenger mService=null;
    private final Vector<Integer> mWaiting=new Vector<>();

    public DeviceServiceConnection(Messenger reply){
        mReply=reply;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service){
        mService=new Messenger(service);
        send(DeviceController.mRegister);
        // The queue is drained only after the register message, so start and then pause asked for
        // early arrive as register, start, pause.
        for (int what : mWaiting){
            send(what);
        }
        mWaiting.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name){
        mService=null;
    }

    public void sendMessage(int what){
        if (mService==null){
            mWaiting.add(what);
        } else {
            send(what);
        }
    }

    private void send(int what){
        Message msg=Message.obtain(null, what);
        msg.replyTo=mReply;
        try {
            mService.send(msg);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
