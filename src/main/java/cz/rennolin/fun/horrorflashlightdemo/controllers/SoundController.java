/*
 * Service that plays sounds through one MediaPlayer, taking tracks from a sound adapter built over
 * a list of sound repositories. If a schema name is stored in shared preferences and its file can
 * be read, a schema-driven adapter is used; otherwise a plain adapter is used. The player is
 * prepared asynchronously and starts only while the inherited state is on. On completion it is
 * reset and given the next sound. When the schema has no element left, the last client that sent a
 * message is told with mSchemaFinished. A pause records the play position so a later resume can
 * seek back to it.
 */
package cz.rennolin.fun.horrorflashlightdemo.controllers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cz.rennolin.fun.horrorflashlightdemo.repositories.AbstractSoundRepository;
import cz.rennolin.fun.horrorflashlightdemo.repositories.ExternalStorageSoundRepository;
import cz.rennolin.fun.horrorflashlightdemo.repositories.ExternalStorageWholeSoundRepository;
import cz.rennolin.fun.horrorflashlightdemo.repositories.RawSoundRepository;
import cz.rennolin.fun.horrorflashlightdemo.schema_utils.SchemaFileManipulator;
import cz.rennolin.fun.horrorflashlightdemo.schema_utils.SoundSchemaLoader;
import cz.rennolin.fun.horrorflashlightdemo.sound_adapters.AbstractSoundAdapter;
import cz.rennolin.fun.horrorflashlightdemo.sound_adapters.SchemaSoundAdapter;
import cz.rennolin.fun.horrorflashlightdemo.sound_adapters.SoundAdapter;
import cz.rennolin.fun.horrorflashlightdemo.utils.SharedPreferencesManipulator;

import java.util.Vector;

public class SoundController extends DeviceController {
    private final String eNoSchema="No schema";
    private MediaPlayer mplayer =null;
    private Vector<AbstractSoundRepository> mRepos;
    private AbstractSoundAdapter mSoundAdapter;
    /**
     * Set only when a pause actually stopped playback. reloadSchema then keeps the current schema
     * adapter unless its items are used up, and clears the flag.
     */
    private boolean mResumed=false;
    /**
     * Playback position in milliseconds saved by pauseSound; -1 means no position is pending.
     */
    private int mCurrentPos=-1;

    public SoundController(){
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter must exist before the player is handed to it below.
        loadNewAdapter();

        //Player handling
        mplayer =new MediaPlayer();
        setPlayerReady();
        setPlayerFinished();

        try {
            mSoundAdapter.setMediaPlayer(mplayer);
            // State is switched on before prepareAsync, so the prepared listener starts playback
            // as soon as preparation ends.
            setDeviceOn();
            mplayer.prepareAsync();
        } catch (RuntimeException e){
            // If the schema has no element to give, clients are told it finished; other failures
            // are only printed.
            if (SchemaSoundAdapter.eNoOtheEl.equals(e.getMessage())){
                schemaFinished();
            }
            e.printStackTrace();
        }



    }

    public void schemaFinished(){
        try {
            // pReplyMessenger is null until a message with a replyTo arrives, and the
            // NullPointerException that follows is only printed.
            pReplyMessenger.send(Message.obtain(null, DeviceController.mSchemaFinished));
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void loadNewAdapter() {
        try {
            // A fresh list on each load, so repositories from an earlier load are dropped.
            mRepos =new Vector<>();
            createRepositories(this);
            // Any NullPointerException raised here falls back to the plain adapter, as does the
            // no-schema error caught below.
            mSoundAdapter=new SchemaSoundAdapter(mRepos, new SoundSchemaLoader(getCurrentSchema()));
        } catch (NullPointerException e){
            mSoundAdapter=new SoundAdapter(mRepos, getApplicationContext());
        } catch (RuntimeException e){
            // The identity check matches because getCurrentSchema throws with eNoSchema itself.
            // Any other RuntimeException leaves mSoundAdapter unchanged.
            if (e.getMessage()==eNoSchema){
                mSoundAdapter=new SoundAdapter(mRepos, getApplicationContext());
            }
        }
    }

    private void reloadAdapter(){
        try {
            // Only a schema adapter whose items are used up is rebuilt; one with items left
            // carries on from where it was. If the current adapter is the plain one, the cast
            // throws ClassCastException, whose message is not eNoSchema, so the plain adapter
            // stays.
            if(((SchemaSoundAdapter) mSoundAdapter).mSchemaLoader.getItems().isEmpty()) {
                mSoundAdapter = new SchemaSoundAdapter(mRepos, new SoundSchemaLoader(getCurrentSchema()));
            }
        } catch (NullPointerException e){
            mSoundAdapter=new SoundAdapter(mRepos, getApplicationContext());
        } catch (RuntimeException e){
            if (e.getMessage()==eNoSchema){
                mSoundAdapter=new SoundAdapter(mRepos, getApplicationContext());
            }
        }
    }

    private String getCurrentSchema(){
        //gets last selected schema
        String filename=new SharedPreferencesManipulator(getApplicationContext()).getSchema("_@null");
        byte[] schema;
        if (filename.equals("_@null")){
            throw new RuntimeException(eNoSchema);
        } else {
            //if there is at least one stored schema...
            try {
                SchemaFileManipulator sfm = new SchemaFileManipulator(getApplicationContext());
                // A NullPointerException while reading is turned into the same no-schema error, so
                // callers fall back to the plain adapter.
                schema = sfm.read(filename);
            } catch (NullPointerException e) {
                e.printStackTrace();
                throw new RuntimeException(eNoSchema);
            }
        }
        Log.d("SCHEMA", "schema " + new String(schema));
        return new String(schema);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SERVICE LOG", "GETTING ON");
        //Prepares the existing media player if the device is off
        if (!isOn()){
            try {
                // prepareAsync in the wrong player state throws IllegalStateException, which is
                // only printed. Because the state is off, onPrepared will not start playback.
                mplayer.prepareAsync();
            } catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, so setDeviceOff pauses the player before it is stopped and
        // released.
        destroyPlayer();
    }

    private void createRepositories(Context context){
        try {
            // Each repository is tried separately so that one failing constructor does not stop
            // the others. Empty raw and external repositories are skipped, while the whole-storage
            // one is always added.
            addNonempty(new RawSoundRepository(context));
        } catch ( NullPointerException e){
            e.printStackTrace();
        }
        try {
            addNonempty(new ExternalStorageSoundRepository(context));
        } catch ( NullPointerException e){
            e.printStackTrace();
        }
        try {
            mRepos.add(new ExternalStorageWholeSoundRepository(context));
        } catch ( NullPointerException e){
            e.printStackTrace();
        }
    }

    private void addNonempty(AbstractSoundRepository repo){
        if (repo.getRepoSize()!=0){
            mRepos.add(repo);
        }
    }

    private void setPlayerReady(){
        mplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (isOn()){
                    // Playback starts only if the state is still on when preparation completes;
                    // otherwise the prepared player waits for startSound.
                    mp.start();
                }
            }
        });
    }

    private void setPlayerFinished(){
        mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                try {
                    // reset returns the player to its idle state before the adapter is handed it
                    // again and a new preparation begins.
                    mp.reset();
                    mSoundAdapter.setMediaPlayer(mplayer);
                    mp.prepareAsync();
                    Log.d("NEW","Starting");
                } catch (IllegalStateException e){
                    e.printStackTrace();
                    // The player is released when no next sound can be prepared; a new one takes
                    // its place.
                    mp.release();
                    // The replacement player has its listeners but no sound, so nothing plays
                    // until reloadSchema gives it one.
                    renewPlayer();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.d("NO SOUND","No new sound found");
                    mp.release();
                    renewPlayer();
                } catch (RuntimeException e){
                    // Only the schema's no-other-element error informs clients; the player is then
                    // left reset and unprepared.
                    if (e.getMessage().equals(SchemaSoundAdapter.eNoOtheEl)){
                        schemaFinished();
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    private void renewPlayer(){
        // Both listeners must be attached again, because they were registered on the released
        // player.
        mplayer =new MediaPlayer();
        setPlayerReady();
        setPlayerFinished();
    }

    @Override
    protected void setDeviceOn() {
        super.setDeviceOn();
    }

    @Override
    protected void setDeviceResume() {
        super.setDeviceResume();
        startSound();
    }

    @Override
    protected void reloadSchema(){
        super.reloadSchema();

        // After a pause the existing adapter is kept where possible so the schema continues;
        // otherwise the repositories and adapter are rebuilt from the stored schema.
        if (!mResumed){
            loadNewAdapter();
        } else {
            reloadAdapter();
            mResumed=false;
        }
        try {
            // reset clears whatever the player held, so the newly chosen adapter supplies the next
            // sound.
            mplayer.reset();
            mSoundAdapter.setMediaPlayer(mplayer);
            mplayer.prepareAsync();
        } catch (RuntimeException e) {
            if(SchemaSoundAdapter.eNoOtheEl.equals(e.getMessage())){
                schemaFinished();
            }
        }

    }

    @Override
    protected void reloadAndPlay() {
        // Switching the state on first means the prepare inside reloadSchema starts playback
        // through the prepared listener.
        super.setDeviceOn();
        reloadSchema();
    }

    private void startSound(){
        //If not playing - start
        if (isOn() && !mplayer.isPlaying()){
            try {
                // A saved position is used once and then cleared, so later starts play from
                // wherever the player is.
                if (mCurrentPos!=-1){
                    mplayer.seekTo(mCurrentPos);
                    mCurrentPos=-1;
                }
                mplayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setDeviceOff() {
        super.setDeviceOff();
        pauseSound();
    }

    private void pauseSound(){
        try {
            // Only a playing player is paused, so a pause during preparation saves no position and
            // leaves mResumed false. After destroyPlayer, mplayer is null and the
            // NullPointerException is printed.
            if (mplayer.isPlaying()){
                mResumed=true;
                mplayer.pause();
                mCurrentPos=mplayer.getCurrentPosition();
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void destroyPlayer(){
        mplayer.stop();
        mplayer.release();
        // Cleared so getMediaPlayer returns null once the player has been released.
        mplayer =null;
    }

    public MediaPlayer getMediaPlayer() {
        return mplayer;
    }
}
