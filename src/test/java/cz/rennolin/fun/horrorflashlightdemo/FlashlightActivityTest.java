/*
 * Robolectric tests of the main screen, each driving a Launch host. The host launches the app and
 * taps controls by resource name; the test then checks preferences, icons, the player, the torch
 * and dialogs through the host's helpers. The tests cover the launch summary, the settings round
 * trip, auto loop at the end of a schema, favourites, the about dialog with brightness, and
 * leaving the app.
 */
package cz.rennolin.fun.horrorflashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import cz.rennolin.fun.horrorflashlightdemo.brightness_control.BrightnessController;
import cz.rennolin.fun.horrorflashlightdemo.controllers.TwoStateEnum;
import cz.rennolin.fun.horrorflashlightdemo.utils.SharedPreferencesManipulator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screen as the start launches it. */
@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {
    /**
     * JUnit 4 builds a new test object for each test method, so every test gets a fresh host.
     */
    final Launch mHost=new Launch();

    /**
     * Reads the checked state of a radio button or check box on the top screen, which is the menu
     * when these calls are made.
     */
    private boolean checked(int id){
        return ((CompoundButton) mHost.top().findViewById(id)).isChecked();
    }

    @Test
    public void startPrintsTheFirstScreenInTheDarkSet() throws Exception {
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        PrintStream console=System.out;
        // Captures standard output so the summary that start prints can be checked; the finally
        // puts the console back even if start throws.
        System.setOut(new PrintStream(out));
        try {
            mHost.start();
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString(), out.toString().contains("launch: screen: FlashlightActivity | light: off (back) | torch: off"
                +" | brightness: -1.0 | sound: on | playing: ghost (plays) | schema: scheme1 | favourite: 1"));
        assertEquals("ic_dark_replay", mHost.icon(R.id.activity_flashlight_replay));
        assertEquals("ic_menu_button_dark", mHost.icon(R.id.activity_flashlight_menu));
        assertEquals("ic_favourite_dark2", mHost.icon(R.id.acitvity_fav_button_2));
    }

    @Test
    public void menuShowsTheSettingsSaveBringsThemBackAndBackChangesNothing() throws Exception {
        mHost.launch();
        // The menu first shows the defaults: back light and auto loop unticked.
        mHost.tap("activity_flashlight_menu");
        assertTrue(checked(R.id.option_back));
        assertFalse(checked(R.id.checkbutton));
        mHost.tap("option_both");
        mHost.tap("checkbutton");
        mHost.tap("save");
        SharedPreferencesManipulator preferences=new SharedPreferencesManipulator(mHost.mApp);
        assertEquals("both", preferences.getLightMode(null));
        assertEquals(TwoStateEnum.ON.getCode(), preferences.getAutoLoop(-1));
        mHost.tap("menu_settings");
        assertTrue(checked(R.id.option_both));
        assertTrue(checked(R.id.checkbutton));
        mHost.tap("option_front");
        mHost.tap("checkbutton");
        // Back after changing the choices leaves both stored values as they were.
        mHost.tap("back");
        assertTrue(mHost.top() instanceof FlashlightActivity);
        assertEquals("both", preferences.getLightMode(null));
        assertEquals(TwoStateEnum.ON.getCode(), preferences.getAutoLoop(-1));
    }

    @Test
    public void atTheSchemaEndAutoLoopOffWaitsAtTheStartAndOnPlaysAgain() throws Exception {
        mHost.launch();
        // Each sound lasts 1000 ms as Launch sets it, and the schema is expected to end within
        // 3000 ms; with auto loop off the player waits, silent, at the first sound.
        mHost.play(3000);
        assertEquals("ghost", mHost.sound());
        assertFalse(mHost.player().isPlaying());
        assertEquals("ic_sound_dark_off", mHost.icon(R.id.activity_flashlight_sound));
        mHost.tap("activity_flashlight_sound");
        assertTrue(mHost.player().isPlaying());
        mHost.tap("activity_flashlight_menu");
        mHost.tap("checkbutton");
        mHost.tap("save");
        // With auto loop ticked, the same wait ends the schema again, but playback starts over at
        // the first sound.
        mHost.play(3000);
        assertEquals("ghost", mHost.sound());
        assertTrue(mHost.player().isPlaying());
        assertEquals("ic_sound_dark_on", mHost.icon(R.id.activity_flashlight_sound));
    }

    @Test
    public void favouritesSwitchTheSchemaAndUnboundOnesOnlyTellTheUser() throws Exception {
        mHost.launch();
        // Favourite 2 selects scheme2, its first sound mirror starts playing, and the selected
        // icon moves to slot 2.
        mHost.tap("acitvity_fav_button_2");
        assertEquals("scheme2", new SharedPreferencesManipulator(mHost.mApp).getSchema(null));
        assertEquals("mirror", mHost.sound());
        assertTrue(mHost.player().isPlaying());
        assertEquals(2, mHost.favourite());
        assertEquals("ic_favourite_dark1", mHost.icon(R.id.acitvity_fav_button_1));
        // The first start binds only slots 1 to 3, so slot 5 only shows a toast and the selection
        // stays.
        mHost.tap("acitvity_fav_button_5");
        assertEquals(mHost.mApp.getString(R.string.favourite_no_bind), ShadowToast.getTextOfLatestToast());
        assertEquals("scheme2", new SharedPreferencesManipulator(mHost.mApp).getSchema(null));
        assertEquals(2, mHost.favourite());
    }

    @Test
    public void aboutGivesTheScreenItsBrightnessBackWhileItShowsAndExitCloses() throws Exception {
        // Clears the static saved brightness so this test starts with none stored.
        ReflectionHelpers.setStaticField(BrightnessController.class, "mLastBrightness", null);
        mHost.launch();
        mHost.tap("menu_about");
        AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        mHost.tap("ok");
        mHost.tap("activity_flashlight_menu");
        mHost.tap("option_front");
        mHost.tap("save");
        mHost.tap("activity_image_view_button");
        mHost.tap("menu_about");
        // While the dialog shows, the window is back at -1, the value seen at launch; ok restores
        // full brightness.
        assertEquals(-1f, mHost.brightness(), 0);
        mHost.tap("ok");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1f, mHost.brightness(), 0);
        mHost.tap("menu_exit");
        assertTrue(mHost.mScreens.isEmpty());
    }

    @Test
    public void leavingTurnsSoundAndLightOffButNotForTheMenu() throws Exception {
        mHost.launch();
        mHost.tap("activity_image_view_button");
        mHost.tap("activity_flashlight_menu");
        assertEquals("torch", mHost.torch());
        assertTrue(mHost.player().isPlaying());
        mHost.tap("back");
        // Leave pauses, stops and restarts the main screen, which turns the torch and sound off
        // along with their icons.
        mHost.tap("leave");
        assertEquals("off", mHost.torch());
        assertFalse(mHost.player().isPlaying());
        assertEquals("pumpkin", mHost.icon(R.id.activity_image_view_button));
        assertEquals("ic_sound_dark_off", mHost.icon(R.id.activity_flashlight_sound));
    }
}
