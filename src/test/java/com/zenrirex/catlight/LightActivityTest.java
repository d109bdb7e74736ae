/*
 * Drives the light screen the way a user reaches it. The camera screen's settings dialog sets a
 * preset, saturation and brightness, the pure-colour button starts the light, and the test builds
 * the light activity from the intent that was started. It then checks the colours and window
 * brightness the light shows, that leaving the screen resets the brightness, and that flings step
 * through presets while keeping the passed saturation and brightness.
 */
package com.zenrirex.catlight;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import com.google.android.material.slider.Slider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {
  /**
   * Adds a back and a front camera before each test and shuts CameraX down after it, so the camera
   * screen in light() can start.
   */
  @Rule
  public final CameraDevice.Installed cameras = new CameraDevice.Installed();

  /** From the app's start: the camera screen with preset 2, saturation 0.5 and brightness 0.4, then the pure-colour button. */
  private static ActivityController<LightActivity> light() {
    CameraActivity camera = CameraActivityTest.camera(CAMERA);
    Dialog dialog = CameraActivityTest.settings(camera);
    ((ViewGroup) dialog.findViewById(R.id.colorGrid)).getChildAt(2).performClick();
    ((Slider) dialog.findViewById(R.id.saturationSlider)).setValue(0.5f);
    ((Slider) dialog.findViewById(R.id.brightnessSlider)).setValue(0.4f);
    dialog.findViewById(R.id.confirmButton).performClick();
    camera.findViewById(R.id.pureButton).performClick();
    // This is the intent the camera screen started for the light screen; setup() takes the new
    // activity through create, start and resume.
    Intent intent = CameraActivityTest.started(camera, LightActivity.class);
    return Robolectric.buildActivity(LightActivity.class, intent).setup();
  }

  @Test
  public void theLightShowsThePassedColourSaturationAndBrightnessAndHandsBrightnessBack() {
    ActivityController<LightActivity> controller = light();
    LightActivity light = controller.get();
    ViewGroup root = (ViewGroup) light.findViewById(R.id.saturationOverlay).getParent();
    assertEquals(Color.parseColor(CameraActivityTest.PRESETS[2]), CameraActivityTest.background(root));
    assertEquals(Color.argb(64, 128, 128, 128), CameraActivityTest.background(light.findViewById(R.id.saturationOverlay)));
    // The window brightness equals the slider's 0.4.
    assertEquals(0.4f, light.getWindow().getAttributes().screenBrightness, 0f);
    controller.pause().stop().destroy();
    // After destroy the window brightness is back to -1, the value that leaves screen brightness
    // to the system.
    assertEquals(-1f, light.getWindow().getAttributes().screenBrightness, 0f);
  }

  private static float[] hsv(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    return hsv;
  }

  /** The preset's own hue, its saturation halved and its value at 0.4 of its own. */
  private static void assertLit(String preset, int shown) {
    float[] own = hsv(Color.parseColor(preset));
    // For example, a preset with saturation 1 and value 1 must show saturation 0.5 and value 0.4,
    // with its hue unchanged.
    assertEquals(Color.HSVToColor(new float[] {own[0], own[1] * 0.5f, own[2] * 0.4f}), shown);
  }

  @Test
  public void flingsStepTheLightsOwnPresetsWithThePassedSaturationAndBrightness() {
    LightActivity light = light().get();
    ViewGroup root = (ViewGroup) light.findViewById(R.id.saturationOverlay).getParent();
    CameraActivityTest.fling(root, 200);
    assertLit(CameraActivityTest.PRESETS[1], CameraActivityTest.background(root));
    CameraActivityTest.fling(root, 200);
    CameraActivityTest.fling(root, 200);
    // Grey 102 on every channel has saturation 0 and value 102/255 = 0.4. So the third fling lands
    // on a colour with no saturation, at the passed brightness.
    assertEquals(Color.rgb(102, 102, 102), CameraActivityTest.background(root));
    for (int i = 0; i < 4; i++) {
      CameraActivityTest.fling(root, -200);
    }
    // Four flings of the opposite sign from that grey reach the preset at index 8 of the test's
    // list.
    assertLit(CameraActivityTest.PRESETS[8], CameraActivityTest.background(root));
  }
}
