/*
 * Hosts the app under Robolectric by playing Android's part. It binds the sound and camera
 * services and drives the activity lifecycles. It follows each startActivityForResult and each
 * finish by pushing onto or popping mScreens, and it runs the main looper after every step so
 * posted work happens. The helpers read state back from shadows, icons, preferences and the
 * player, and line joins them into one summary.
 */
package cz.rennolin.fun.horrorflashlightdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import cz.rennolin.fun.horrorflashlightdemo.controllers.CameraController;
import cz.rennolin.fun.horrorflashlightdemo.controllers.LightController;
import cz.rennolin.fun.horrorflashlightdemo.controllers.SoundController;
import cz.rennolin.fun.horrorflashlightdemo.utils.SharedPreferencesManipulator;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays Android's part for the app under Robolectric (its host here) and prints what
 * a person sees and hears after the launch and after each tap of -Dtaps. Tests drive it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    final Application mApp=RuntimeEnvironment.getApplication();
    /**
     * Rebuilt on every launch; player and torch read through them.
     */
    ServiceController<SoundController> mSound;
    ServiceController<CameraController> mCamera;
    /** Screens, the one on top first */
    final Deque<ActivityController<? extends Activity>> mScreens=new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        launch();
        System.out.println("launch: "+line());
        // An unset property gives a single empty name, which the isEmpty check skips; names are
        // trimmed, so "a, b" also works.
        for (String tap : System.getProperty("taps", "").split(",")){
            if (!tap.isEmpty()){
                tap(tap.trim());
                System.out.println(tap.trim()+": "+line());
            }
        }
    }

    /** Launches the manifest's MAIN/LAUNCHER activity; bound services are created after its onCreate. */
    void launch() throws Exception {
        // Every data source reports a length of 1000 ms and no preparation delay, so each sound
        // ends after one simulated second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        mSound=Robolectric.buildService(SoundController.class);
        mCamera=Robolectric.buildService(CameraController.class);
        for (ServiceController<?> service : Arrays.asList(mSound, mCamera)){
            Intent bind=new Intent(mApp, service.get().getClass());
            // Registers each service's binder for its intent, so the app's bindService calls reach
            // these instances.
            shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.get().onBind(bind));
        }
        // Finds the launcher activity from the package's launch intent.
        Intent intent=mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        ActivityController<? extends Activity> main=Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        // As Android does: both are created before either connection arrives.
        mSound.get().onCreate();
        mCamera.get().onCreate();
        mScreens.push(main.start().postCreate(null).resume().visible());
        idle();
    }

    Activity top(){
        return mScreens.peek().get();
    }

    /** A view id (or a button's text) or options item id on the top screen, or ok, back, wait, leave. */
    void tap(String name) throws Exception {
        Activity top=top();
        // Special names are checked first, so a view named ok, back, wait or leave cannot be
        // tapped by its id.
        if (name.equals("ok")){
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (name.equals("back")){
            top.onBackPressed();
        } else if (name.equals("wait")){
            play(1000);
        } else if (name.equals("leave")){
            // Like going home and coming back: pause, save state and stop, then restart and resume
            // the same screen.
            mScreens.peek().pause().saveInstanceState(new Bundle()).stop();
            mScreens.peek().restart().resume();
        } else {
            // An unknown name gives id 0, which no view carries, so the lookup falls through to
            // button text and then to the options menu.
            int id=top.getResources().getIdentifier(name, "id", top.getPackageName());
            ArrayList<View> views=new ArrayList<>();
            top.getWindow().getDecorView().findViewsWithText(views, name, View.FIND_VIEWS_WITH_TEXT);
            if (top.findViewById(id)!=null){
                top.findViewById(id).performClick();
            } else if (!views.isEmpty()){
                views.get(0).performClick();
            } else if (!shadowOf(top).clickMenuItem(id)){
                throw new IllegalArgumentException("Nothing to tap: "+name);
            }
        }
        // Idles first so work posted by the click runs, then follow handles any screen that was
        // started or finished.
        idle();
        follow();
    }

    /** Starts the activity asked for, or closes a finished one and hands its result back. */
    private void follow() throws Exception {
        Activity top=top();
        ShadowActivity.IntentForResult started=shadowOf(top).getNextStartedActivityForResult();
        if (started!=null){
            // Keeps Android's order: the old screen pauses, the new one is brought up to visible,
            // and only then is the old one saved and stopped.
            mScreens.peek().pause();
            ActivityController<? extends Activity> next=Robolectric.buildActivity(
                    Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent);
            shadowOf(next.get()).setIsTaskRoot(false);
            next.setup();
            mScreens.peek().saveInstanceState(new Bundle()).stop();
            mScreens.push(next);
        } else if (top.isFinishing()){
            ActivityController<? extends Activity> done=mScreens.pop().pause();
            if (!mScreens.isEmpty()){
                // Hands the result code and data to the screen below before it restarts and
                // resumes, as onActivityResult comes before onResume on Android.
                shadowOf(top()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                mScreens.peek().restart().resume();
            }
            // The finished screen is stopped and destroyed only after the one below is back.
            done.stop().destroy();
        }
        idle();
    }

    void idle(){
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the sound play for a while */
    void play(long millis){
        // Advances the main looper's clock and runs timed work, such as playback completions, as
        // it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    MediaPlayer player(){
        return mSound.get().getMediaPlayer();
    }

    String torch(){
        return mCamera.get().getCam().getParameters().getFlashMode();
    }

    float brightness(){
        // peekLast is the bottom of the stack, the main screen, even while the menu is on top.
        return mScreens.peekLast().get().getWindow().getAttributes().screenBrightness;
    }

    /** The resource name of a view's background on the main screen */
    String icon(int id){
        View view=mScreens.peekLast().get().findViewById(id);
        // The background drawable's shadow keeps the resource it was created from, which is turned
        // back into its name.
        return mApp.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
    }

    /** The sound set in the player: a raw name or a file */
    String sound(){
        MediaPlayer player=player();
        if (player==null || shadowOf(player).getDataSource()==null){
            return "none";
        }
        // The shadow's data source keeps its string in a field read by reflection; a raw resource
        // URI ends in the numeric id, which is turned back into an entry name.
        String source=ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
        if (source.startsWith("android.resource:")){
            return mApp.getResources().getResourceEntryName(Integer.parseInt(Uri.parse(source).getLastPathSegment()));
        }
        return source;
    }

    int favourite(){
        for (int slot=1; slot<=5; slot++){
            int id=mApp.getResources().getIdentifier("acitvity_fav_button_"+slot, "id", mApp.getPackageName());
            // The selected slot is the one showing an ic_favourite_select icon; 0 if none does.
            if (icon(id).startsWith("ic_favourite_select")){
                return slot;
            }
        }
        return 0;
    }

    String line(){
        // A closed app gets its own line because the icon and brightness reads need the main
        // screen.
        if (mScreens.isEmpty()){
            return "screen: none (the app is closed)";
        }
        MediaPlayer player=player();
        AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
        SharedPreferencesManipulator preferences=new SharedPreferencesManipulator(mApp);
        // The light mode shows as back when none is saved, the same default that LightController
        // uses.
        return "screen: "+top().getClass().getSimpleName()
                +" | light: "+(icon(R.id.activity_image_view_button).equals("pumpkin_inv") ? "on" : "off")
                +" ("+preferences.getLightMode(LightController.BACK)+")"
                +" | torch: "+torch()
                +" | brightness: "+brightness()
                +" | sound: "+(icon(R.id.activity_flashlight_sound).endsWith("_on") ? "on" : "off")
                +" | playing: "+sound()+(player!=null && player.isPlaying() ? " (plays)" : " (silent)")
                +" | schema: "+preferences.getSchema(null)
                +" | favourite: "+favourite()
                +" | toast: "+ShadowToast.getTextOfLatestToast()
                +" | dialog: "+(dialog!=null && dialog.isShowing() ? "shown" : "none");
    }
}
