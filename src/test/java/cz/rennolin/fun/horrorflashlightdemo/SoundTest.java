/*
 * Robolectric tests of sound playback through the shared Launch host: schema files list one sound
 * per line, favourite buttons select a schema by name, and the shadowed media player reports what
 * plays. Each test begins from the launch in the before-method. The tests tap "wait" between
 * sounds and expect the next sound in the schema, and play(ms) advances playback by that many
 * milliseconds. Schemas and preferences are written directly with SchemaFileManipulator and
 * SharedPreferencesManipulator before tapping.
 */
package cz.rennolin.fun.horrorflashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import cz.rennolin.fun.horrorflashlightdemo.controllers.DeviceController;
import cz.rennolin.fun.horrorflashlightdemo.controllers.SoundController;
import cz.rennolin.fun.horrorflashlightdemo.schema_utils.SchemaFileManipulator;
import cz.rennolin.fun.horrorflashlightdemo.utils.DeviceServiceConnection;
import cz.rennolin.fun.horrorflashlightdemo.utils.SharedPreferencesManipulator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** SoundController as the app binds it. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    final Launch mHost=new Launch();

    @Before
    public void launch() throws Exception {
        mHost.launch();
    }

    @Test
    public void firstStartStoresTheSchemasAndPlaysScheme1InOrder() throws Exception {
        // The first start must have stored the defaults: scheme1 as the current schema, scheme3 as
        // favourite 3, and scheme2 as the newline-terminated bytes "mirror\nscary\nghost\n".
        SharedPreferencesManipulator preferences=new SharedPreferencesManipulator(mHost.mApp);
        assertEquals("scheme1", preferences.getSchema(null));
        assertEquals("scheme3", preferences.getFavourite(3));
        assertEquals("mirror\nscary\nghost\n", new String(new SchemaFileManipulator(mHost.mApp).read("scheme2")));
        // scheme1 must play ghost, mirror and scary in that order, each one playing before wait
        // moves on.
        for (String sound : new String[]{"ghost", "mirror", "scary"}){
            assertEquals(sound, mHost.sound());
            assertTrue(mHost.player().isPlaying());
            mHost.tap("wait");
        }
    }

    @Test
    public void schemaEndIsToldToTheLastSender() throws Exception {
        List<Integer> received=new ArrayList<>();
        // A second client binds SoundController with its own Messenger on the main looper and
        // records the what of each message it receives.
        DeviceServiceConnection connection=new DeviceServiceConnection(
                new Messenger(new Handler(Looper.getMainLooper(), msg -> received.add(msg.what))));
        mHost.mApp.bindService(new Intent(mHost.mApp, SoundController.class), connection, Context.BIND_AUTO_CREATE);
        // Sending mResume makes this connection the last sender, so when the schema ends within
        // 3000 ms exactly one message, mSchemaFinished, must arrive here.
        connection.sendMessage(DeviceController.mResume);
        mHost.play(3000);
        assertEquals(Arrays.asList(DeviceController.mSchemaFinished), received);
        assertEquals("ic_sound_dark_on", mHost.icon(R.id.activity_flashlight_sound));
    }

    @Test
    public void soundButtonPausesAndGoesOnFromThePausedPosition() throws Exception {
        mHost.play(400);
        mHost.tap("activity_flashlight_sound");
        // The position is taken right after the pause at 400 ms; a wait while paused must not move
        // it, and resuming must continue from that same position.
        int paused=mHost.player().getCurrentPosition();
        assertFalse(mHost.player().isPlaying());
        assertEquals("ic_sound_dark_off", mHost.icon(R.id.activity_flashlight_sound));
        mHost.tap("wait");
        mHost.tap("activity_flashlight_sound");
        assertTrue(mHost.player().isPlaying());
        assertEquals(paused, mHost.player().getCurrentPosition());
        assertEquals("ic_sound_dark_on", mHost.icon(R.id.activity_flashlight_sound));
        // Playing 1000-paused more milliseconds brings the total to 1000, by which point ghost
        // must have ended and mirror begun.
        mHost.play(1000-paused);
        assertEquals("mirror", mHost.sound());
    }

    @Test
    public void replayStartsTheSchemaAgain() throws Exception {
        mHost.tap("wait");
        assertEquals("mirror", mHost.sound());
        // After wait has moved on to mirror, replay must start the schema again from ghost.
        mHost.tap("activity_flashlight_replay");
        assertEquals("ghost", mHost.sound());
        assertTrue(mHost.player().isPlaying());
    }

    @Test
    public void withoutTheSchemaFileRandomSoundsPlayAndTheUserIsTold() throws Exception {
        // With the current schema file deleted, replay must show the noschema toast and then keep
        // playing sounds from the bundled set.
        mHost.mApp.deleteFile("scheme1");
        mHost.tap("activity_flashlight_replay");
        assertEquals(mHost.mApp.getString(R.string.noschema), ShadowToast.getTextOfLatestToast());
        for (int i=0; i<3; i++){
            assertTrue(Arrays.asList("ghost", "mirror", "scary").contains(mHost.sound()));
            assertTrue(mHost.player().isPlaying());
            mHost.tap("wait");
        }
    }

    @Test
    public void userSoundsAreFoundByFileNameOrPathAndUnknownLinesSkipped() throws Exception {
        // One file sits in the app's external files directory and is named by its bare file name;
        // the other is named by its absolute path.
        File own=new File(mHost.mApp.getExternalFilesDir(null), "howl.ogg");
        File music=new File(Environment.getExternalStorageDirectory(), "Music/wind.mp3");
        music.getParentFile().mkdirs();
        assertTrue(own.createNewFile() && music.createNewFile());
        // The first line is padded with spaces and ends in CRLF, then comes a blank line and the
        // unknown name "nothing"; the test expects these to be trimmed or skipped.
        new SchemaFileManipulator(mHost.mApp).write("mine", (" howl.ogg \r\n\nnothing\n"+music.getAbsolutePath()).getBytes());
        new SharedPreferencesManipulator(mHost.mApp).setFavourite(4, "mine");
        // The view name is spelled as the layout spells it.
        mHost.tap("acitvity_fav_button_4");
        assertEquals(own.getAbsolutePath(), mHost.sound());
        mHost.tap("wait");
        assertEquals(music.getAbsolutePath(), mHost.sound());
        assertTrue(mHost.player().isPlaying());
    }

    @Test
    public void aSoundThePlayerRefusesLeavesThePlayerUsable() throws Exception {
        File own=new File(mHost.mApp.getExternalFilesDir(null), "howl.ogg");
        assertTrue(own.createNewFile());
        // The shadow throws IllegalStateException whenever howl.ogg's path is set as the data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(own.getAbsolutePath()), new IllegalStateException());
        SchemaFileManipulator schemas=new SchemaFileManipulator(mHost.mApp);
        schemas.write("mine", "ghost\nhowl.ogg".getBytes());
        schemas.write("bad", "howl.ogg".getBytes());
        SharedPreferencesManipulator preferences=new SharedPreferencesManipulator(mHost.mApp);
        preferences.setFavourite(4, "mine");
        preferences.setFavourite(5, "bad");
        // EMULATE makes the shadow respond to calls made in a wrong state the way a real player
        // would.
        shadowOf(mHost.player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Favourite 4 plays ghost and then reaches the refused sound, favourite 5 holds only that
        // sound, and favourite 1 must still play ghost afterwards.
        mHost.tap("acitvity_fav_button_4");
        mHost.tap("wait");
        mHost.tap("acitvity_fav_button_5");
        mHost.tap("acitvity_fav_button_1");
        assertEquals("ghost", mHost.sound());
        assertTrue(mHost.player().isPlaying());
    }
}
