/*
 * Robolectric tests drive FlashlightActivity through a shared Launch host, tapping views by name
 * and reading back the torch mode, the window brightness, the drawn image and the button icon.
 * Each test starts from the launch made in the before-method. chooseSource switches the light
 * between the back torch, the front screen or both, and some tests then start a second Launch to
 * check what carries over to the next start. The torch is read as a flash-mode string: "torch",
 * "off", or null once the camera reports no flash mode.
 */
package cz.rennolin.fun.horrorflashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import cz.rennolin.fun.horrorflashlightdemo.brightness_control.BrightnessController;
import cz.rennolin.fun.horrorflashlightdemo.controllers.LightController;
import cz.rennolin.fun.horrorflashlightdemo.utils.SharedPreferencesManipulator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The light from FlashlightActivity's Light button and its menu. */
@RunWith(RobolectricTestRunner.class)
public class LightTest {
    /**
     * One host per test instance; its launch in the before-method must run before any tap or read.
     */
    final Launch mHost=new Launch();

    @Before
    public void launch() throws Exception {
        mHost.launch();
    }

    private void chooseSource(String option) throws Exception {
        // The option is a view name such as "option_front" or "option_both"; tapping save applies
        // it at once, which the source-change test relies on.
        mHost.tap("activity_flashlight_menu");
        mHost.tap(option);
        mHost.tap("save");
    }

    private int circles(){
        // Only the top-left pixel of the mock image's bitmap is sampled: black while the back
        // light is off, white while it is on.
        ImageView view=(ImageView) mHost.top().findViewById(R.id.activity_image_view_mock);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void backLightSwitchesTheTorchAndTheCircles() throws Exception {
        assertEquals(Color.BLACK, circles());
        mHost.tap("activity_image_view_button");
        assertEquals("torch", mHost.torch());
        assertEquals(Color.WHITE, circles());
        mHost.tap("activity_image_view_button");
        assertEquals("off", mHost.torch());
        assertEquals(Color.BLACK, circles());
    }

    @Test
    public void frontLightSetsFullBrightnessAndPutsTheOldLevelBack() throws Exception {
        chooseSource("option_front");
        // A known level of 0.3 is set before switching on, so turning off can be checked to
        // restore exactly 0.3 rather than a default.
        WindowManager.LayoutParams attributes=mHost.top().getWindow().getAttributes();
        attributes.screenBrightness=0.3f;
        mHost.top().getWindow().setAttributes(attributes);
        mHost.tap("activity_image_view_button");
        assertEquals(1f, mHost.brightness(), 0);
        assertEquals("off", mHost.torch());
        mHost.tap("activity_image_view_button");
        assertEquals(0.3f, mHost.brightness(), 0);
    }

    @Test
    public void bothLightsGoTogether() throws Exception {
        chooseSource("option_both");
        mHost.tap("activity_image_view_button");
        assertEquals("torch", mHost.torch());
        assertEquals(1f, mHost.brightness(), 0);
        mHost.tap("activity_image_view_button");
        assertEquals("off", mHost.torch());
        // Nothing was set before switching on here, so turning off must leave -1, the window value
        // for no brightness override.
        assertEquals(-1f, mHost.brightness(), 0);
    }

    @Test
    public void aNewSourceTakesTheLightAtOnceAndIsKeptForTheNextStart() throws Exception {
        // The back light is on when the source changes, so the torch must go off, the screen must
        // go to full brightness and the icon must stay pumpkin_inv without another tap.
        mHost.tap("activity_image_view_button");
        chooseSource("option_front");
        assertEquals("off", mHost.torch());
        assertEquals(1f, mHost.brightness(), 0);
        assertEquals("pumpkin_inv", mHost.icon(R.id.activity_image_view_button));
        // The saved front source must hold for a fresh launch: one tap gives full brightness and
        // leaves the torch off.
        Launch next=new Launch();
        next.launch();
        next.tap("activity_image_view_button");
        assertEquals(1f, next.brightness(), 0);
        assertEquals("off", next.torch());
    }

    @Test
    public void lightAndSoundSurviveTheActivityBeingRecreatedBehindTheMenu() throws Exception {
        mHost.tap("activity_image_view_button");
        mHost.tap("activity_flashlight_menu");
        Bundle saved=new Bundle();
        // Saving state and destroying the top activity while the menu is open imitates the system
        // recreating it.
        mHost.mScreens.removeLast().saveInstanceState(saved).destroy();
        // Its process ended behind the menu, and the torch with it; the new one's messages wait for the connection.
        mHost.mCamera.get().setDeviceOff();
        // Rebuilds from the saved bundle in lifecycle order (create, start, restore, post-create)
        // before back returns to it.
        mHost.mScreens.addLast(Robolectric.buildActivity(FlashlightActivity.class)
                .create(saved).start().restoreInstanceState(saved).postCreate(saved));
        mHost.tap("back");
        assertEquals("torch", mHost.torch());
        assertEquals("pumpkin_inv", mHost.icon(R.id.activity_image_view_button));
        assertTrue(mHost.player().isPlaying());
    }

    @Test
    public void frontLightStartsWithNoSavedBrightness() throws Exception {
        // Clearing the static remembered level means front mode starts with nothing to restore, so
        // a new launch must keep brightness at -1.
        ReflectionHelpers.setStaticField(BrightnessController.class, "mLastBrightness", null);
        new SharedPreferencesManipulator(mHost.mApp).setLightMode(LightController.FRONT);
        Launch next=new Launch();
        next.launch();
        assertEquals(-1f, next.brightness(), 0);
    }

    @Test
    public void aCameraWithoutFlashIsLeftAlone() throws Exception {
        Camera camera=mHost.mCamera.get().getCam();
        Camera.Parameters parameters=camera.getParameters();
        // With flash-mode removed from the camera parameters, tapping must not set any mode and
        // the torch reads null.
        parameters.remove("flash-mode");
        camera.setParameters(parameters);
        mHost.tap("activity_image_view_button");
        assertNull(mHost.torch());
    }
}
