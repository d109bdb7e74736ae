/*
 * Drives CameraActivity under Robolectric, from launch onward. CameraDevice is installed as a
 * shadow and androidx.camera.core is instrumented, so CameraX can bind a camera inside the test.
 * The static helpers are also used by BeautyActivityTest: camera walks splash to camera screen,
 * started checks the next launched screen, and idle drains the main looper. The tests read the
 * private fields cameraController, camera and cameraExecutor by reflection, so renaming any of
 * them breaks these tests. The tests cover the permission dialog, ratio stepping, mirror and lens
 * switching, fling and panel colour presets, the light screen's extras, the policy and beauty
 * screens, and captures saved into the album.
 */
package com.zenrirex.catlight;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.slider.Slider;
import com.zenrirex.catlight.controllers.CameraController;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraDevice.class, instrumentedPackages = "androidx.camera.core")
public class CameraActivityTest {
  /**
   * The nine colours in the order the screen steps through them and the settings grid shows them;
   * tests compare them with Color.parseColor.
   */
  static final String[] PRESETS = {
      "#9929ef", "#9bf4fa", "#ffb3c0", "#ffffff", "#fbec49", "#4a89fb", "#7f13fd", "#f85d25", "#191023"};

  @Rule
  public final CameraDevice.Installed cameras = new CameraDevice.Installed();

  /**
   * Robolectric queues posted main-thread work until the looper is idled, so callers run this
   * after clicks whose effects are posted.
   */
  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** From the app's start: the splash, its consent declined, then the camera screen it opens. */
  static CameraActivity camera(String... granted) {
    // Permissions are granted before the splash starts, so the camera screen already sees them
    // when it is created.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Declining the consent dialog still leads the splash to start the camera screen. That intent
    // is taken and built into a real activity.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
    Intent next = shadowOf(splash).getNextStartedActivity();
    CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
    idle();
    return camera;
  }

  /**
   * Taking the next started intent consumes it, so a later call sees the intent launched after it.
   */
  static Intent started(Activity from, Class<?> screen) {
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return next;
  }

  /**
   * getDeclaredField only looks at the exact runtime class, so a field moved into a superclass
   * would throw NoSuchFieldException here.
   */
  static Object field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  /** The camera that the screen's controller has bound, once CameraX has started. */
  private static Camera bound(CameraActivity camera) throws Exception {
    // CameraX binds off the test thread. The loop waits up to 500 tries of 10 ms, idling the
    // looper each time, and returns null if no camera was bound by then.
    Object controller = field(camera, "cameraController");
    for (int i = 0; i < 500 && field(controller, "camera") == null; i++) {
      Thread.sleep(10);
      idle();
    }
    return (Camera) field(controller, "camera");
  }

  private static int boundLens(CameraActivity camera) throws Exception {
    return bound(camera).getCameraInfo().getLensFacing();
  }

  /** Answers the system's permission request that the screen made. */
  private static void answerSystem(Activity activity, boolean grant) {
    // The results array is as long as the requested permissions and filled with a single answer.
    // On a grant, the permissions are also granted in the shadow app, so later permission checks
    // agree with the reply.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (grant) {
      shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
    }
    // The reply goes straight to onRequestPermissionsResult with the screen's own request code,
    // just as the system would deliver it.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    idle();
  }

  private static void permissionDialog(CameraActivity camera, DialogAction answer) {
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The title check makes sure the latest dialog is the camera permission dialog and not another
    // one.
    assertEquals("相机预览权限", dialog.getTitleView().getText().toString());
    dialog.getActionButton(answer).performClick();
    idle();
  }

  /** The screen's root layout, which the overlay and the preview share. */
  private static View root(CameraActivity camera) {
    return (View) camera.findViewById(R.id.saturationOverlay).getParent();
  }

  static int background(View view) {
    // The cast assumes a plain colour background and throws if the view has any other drawable.
    return ((ColorDrawable) view.getBackground()).getColor();
  }

  @Test
  public void withoutPermissionTheDialogAsksAndAGrantStartsTheFrontCamera() throws Exception {
    // With no permission granted, the dialog appears first. Agreeing leads to the system request,
    // and granting it binds the front lens.
    CameraActivity camera = camera();
    permissionDialog(camera, DialogAction.POSITIVE);
    answerSystem(camera, true);
    assertEquals(CameraSelector.LENS_FACING_FRONT, boundLens(camera));
  }

  @Test
  public void aRefusedSystemRequestToastsAndCloses() {
    CameraActivity camera = camera();
    permissionDialog(camera, DialogAction.POSITIVE);
    answerSystem(camera, false);
    assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
    assertTrue(camera.isFinishing());
  }

  @Test
  public void disagreeingToastsAndStaysAndTheCaptureButtonTakesNothing() {
    // Only the media permission is granted, so the camera dialog still appears. Declining it
    // leaves the screen open, and a capture inserts nothing.
    CameraActivity camera = camera(READ_MEDIA_IMAGES);
    permissionDialog(camera, DialogAction.NEGATIVE);
    assertEquals("您未申请相机权限,相机功能暂时受限!", ShadowToast.getTextOfLatestToast());
    assertFalse(camera.isFinishing());
    camera.findViewById(R.id.captureButton).performClick();
    idle();
    assertTrue(shadowOf(camera.getContentResolver()).getInsertStatements().isEmpty());
  }

  @Test
  public void theRatioButtonStepsLabelAndPreviewHeight() {
    CameraActivity camera = camera(CAMERA);
    View preview = camera.findViewById(R.id.viewFinder);
    TextView label = camera.findViewById(R.id.ratioText);
    assertEquals("1:1", label.getText().toString());
    // Starting from 1:1, each click moves to the next ratio and wraps back to 1:1. The height is
    // width * a / b with integer division; for a width of 300, that gives 400 at 4:3, 533 at 16:9
    // and 300 at 1:1.
    String[] next = {"4:3", "16:9", "1:1"};
    int[][] shape = {{4, 3}, {16, 9}, {1, 1}};
    for (int i = 0; i < next.length; i++) {
      camera.findViewById(R.id.ratioButton).performClick();
      assertEquals(next[i], label.getText().toString());
      assertEquals(preview.getWidth() * shape[i][0] / shape[i][1], preview.getLayoutParams().height);
    }
  }

  @Test
  public void mirrorFlipsThePreviewAndSwitchTogglesTheLens() throws Exception {
    CameraActivity camera = camera(CAMERA);
    // Waiting for the bound camera first means the mirror and switch clicks act on a started
    // camera.
    bound(camera);
    View preview = camera.findViewById(R.id.viewFinder);
    camera.findViewById(R.id.mirrorButton).performClick();
    // Mirroring is shown as a horizontal scale of -1 on the preview, and a second click sets it
    // back to 1.
    assertEquals(-1f, preview.getScaleX(), 0f);
    camera.findViewById(R.id.mirrorButton).performClick();
    assertEquals(1f, preview.getScaleX(), 0f);

    camera.findViewById(R.id.switchCameraButton).performClick();
    assertEquals(CameraSelector.LENS_FACING_BACK, boundLens(camera));
    camera.findViewById(R.id.switchCameraButton).performClick();
    assertEquals(CameraSelector.LENS_FACING_FRONT, boundLens(camera));

    ((CameraController) field(camera, "cameraController")).startCamera(false, "1:1");
    idle();
    assertEquals(CameraSelector.LENS_FACING_BACK, boundLens(camera));
  }

  /** A horizontal fling over the view, rightwards for a positive dx. */
  static void fling(View view, float dx) {
    // The registered touch listener is called directly, with no dispatch. It gets DOWN, a MOVE
    // halfway and an UP at the full dx within 20 ms, all on one row, so the gesture is fast and
    // purely horizontal.
    View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
    long t = SystemClock.uptimeMillis();
    listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
    listener.onTouch(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, 200, 0));
    listener.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, 200, 0));
  }

  @Test
  public void flingsStepThroughThePresetsBothWaysAndWrap() {
    // From preset 0, a right fling moves on to 1. Two left flings go back to 0 and then wrap to 8.
    // A right fling from 8 wraps to 0.
    View root = root(camera(CAMERA));
    assertEquals(Color.parseColor(PRESETS[0]), background(root));
    fling(root, 200);
    assertEquals(Color.parseColor(PRESETS[1]), background(root));
    fling(root, -200);
    fling(root, -200);
    assertEquals(Color.parseColor(PRESETS[8]), background(root));
    fling(root, 200);
    assertEquals(Color.parseColor(PRESETS[0]), background(root));
  }

  static Dialog settings(CameraActivity camera) {
    camera.findViewById(R.id.settingsButton).performClick();
    idle();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void theSettingsPanelSetsColourSaturationAndBrightness() {
    CameraActivity camera = camera(CAMERA);
    View root = root(camera);
    Dialog dialog = settings(camera);
    ViewGroup grid = dialog.findViewById(R.id.colorGrid);
    // The grid has one cell per preset. Each cell's first child is a swatch in that colour, and
    // clicking the cell paints the root view in it.
    assertEquals(PRESETS.length, grid.getChildCount());
    for (int i = 0; i < PRESETS.length; i++) {
      assertEquals(Color.parseColor(PRESETS[i]), background(((ViewGroup) grid.getChildAt(i)).getChildAt(0)));
      grid.getChildAt(i).performClick();
      assertEquals(Color.parseColor(PRESETS[i]), background(root));
    }

    View bar = dialog.findViewById(R.id.colorSeekBar);
    long t = SystemClock.uptimeMillis();
    // A touch at the left end of the colour bar sets the root to pure red.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
    assertEquals(Color.RED, background(root));

    ((Slider) dialog.findViewById(R.id.saturationSlider)).setValue(0.25f);
    // The saturation slider drives a grey overlay above the preview; at 0.25 the test expects
    // alpha 96.
    assertEquals(Color.argb(96, 128, 128, 128), background(camera.findViewById(R.id.saturationOverlay)));
    ((Slider) dialog.findViewById(R.id.brightnessSlider)).setValue(0.3f);
    // The brightness slider writes the window's screenBrightness directly, with the same value.
    assertEquals(0.3f, camera.getWindow().getAttributes().screenBrightness, 0f);

    dialog.findViewById(R.id.confirmButton).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void thePureButtonHandsColourSaturationAndBrightnessToTheLight() {
    CameraActivity camera = camera(CAMERA);
    Dialog dialog = settings(camera);
    ((ViewGroup) dialog.findViewById(R.id.colorGrid)).getChildAt(5).performClick();
    ((Slider) dialog.findViewById(R.id.saturationSlider)).setValue(0.5f);
    ((Slider) dialog.findViewById(R.id.brightnessSlider)).setValue(0.3f);
    dialog.findViewById(R.id.confirmButton).performClick();

    // The pure-light button passes the colour, saturation and brightness chosen in the panel as
    // extras under these three keys.
    camera.findViewById(R.id.pureButton).performClick();
    Intent light = started(camera, LightActivity.class);
    assertEquals(Color.parseColor(PRESETS[5]), light.getIntExtra("background_color", 0));
    assertEquals(0.5f, light.getFloatExtra("saturation", 0), 0f);
    assertEquals(0.3f, light.getFloatExtra("brightness", 0), 0f);
  }

  @Test
  public void thePolicyAndBeautyButtonsOpenTheirScreens() {
    CameraActivity camera = camera(CAMERA);
    camera.findViewById(R.id.policyButton).performClick();
    // The policy screen is built from the intent the button started, then its title and the URL
    // its WebView last loaded are checked.
    WebActivity web = Robolectric.buildActivity(WebActivity.class, started(camera, WebActivity.class)).setup().get();
    assertEquals("隐私政策", ((TextView) web.findViewById(R.id.ystitle)).getText().toString());
    assertEquals("http://policy-host.example:3000/beautylight/policy",
        shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

    camera.findViewById(R.id.beautyButton).performClick();
    started(camera, BeautyActivity.class);
  }

  /** Takes the test's n-th photo and returns the JPEG written into the album. */
  private static Bitmap capture(CameraActivity camera, int n) throws Exception {
    camera.findViewById(R.id.captureButton).performClick();
    idle();
    ((ExecutorService) field(field(camera, "cameraController"), "cameraExecutor")).submit(() -> { }).get();
    idle();
    List<ShadowContentResolver.InsertStatement> inserts = shadowOf(camera.getContentResolver()).getInsertStatements();
    assertEquals(n, inserts.size());
    ContentValues values = inserts.get(n - 1).getContentValues();
    assertEquals("Pictures/CatLight", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    // The album row is looked up by id n, assuming the shadow resolver numbers inserts from 1 in
    // order.
    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), n);
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(uri.getPath()));
    assertEquals("照片已保存到相册", ShadowToast.getTextOfLatestToast());
    try (InputStream jpeg = camera.getContentResolver().openInputStream(uri)) {
      return BitmapFactory.decodeStream(jpeg);
    }
  }

  private static boolean isBlue(int pixel) {
    // The thresholds are loose because JPEG compression shifts pure colours a little.
    return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
  }

  @Test
  public void captureSavesAJpegFlippedExactlyWhenLensAndMirrorDiffer() throws Exception {
    // Both permissions are granted, so saving a capture does not trigger a media permission
    // request.
    CameraActivity camera = camera(CAMERA, READ_MEDIA_IMAGES);
    bound(camera);
    Bitmap front = capture(camera, 1);
    assertEquals(CameraDevice.FRAME_WIDTH, front.getWidth());
    // With the front lens and mirror off, the corner pixel is blue. Turning mirror on changes
    // whether the frame is flipped, so the next capture's corner no longer is.
    assertTrue(isBlue(front.getPixel(2, 2)));
    camera.findViewById(R.id.mirrorButton).performClick();
    assertFalse(isBlue(capture(camera, 2).getPixel(2, 2)));
  }

  @Test
  public void captureWithMediaPermissionRefusedToastsAndSavesNothing() {
    // Only the camera permission is held, so capturing asks for media access. Refusing it shows a
    // toast and saves nothing.
    CameraActivity camera = camera(CAMERA);
    camera.findViewById(R.id.captureButton).performClick();
    idle();
    answerSystem(camera, false);
    assertEquals("媒体权限被拒绝，无法保存照片", ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(camera.getContentResolver()).getInsertStatements().isEmpty());
  }
}
