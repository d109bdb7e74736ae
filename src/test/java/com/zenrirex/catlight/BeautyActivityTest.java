/*
 * Drives the beauty editor under Robolectric with native graphics, reaching it the way a user
 * does: from the app's start, through the camera screen's beauty button. The helpers share one
 * order. pick must deliver a picture before apply or save have anything to work on. apply sets
 * both bars, clicks apply and reads back whatever main_image now shows. The tests check the
 * EXIF-based turning, the effect of each bar, the album insert made by saving, and the early
 * returns when no picture is loaded.
 */
package com.zenrirex.catlight;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyActivityTest {
  @Rule
  public final CameraDevice.Installed cameras = new CameraDevice.Installed();

  /** From the app's start: the camera screen's beauty button. */
  private static BeautyActivity beauty() {
    // The camera permission is granted up front, so reaching the beauty button needs no answer to
    // a permission dialog.
    CameraActivity camera = CameraActivityTest.camera(CAMERA);
    camera.findViewById(R.id.beautyButton).performClick();
    // started also asserts that the beauty button's intent targets BeautyActivity, and the editor
    // is then built from that same intent.
    Intent intent = CameraActivityTest.started(camera, BeautyActivity.class);
    return Robolectric.buildActivity(BeautyActivity.class, intent).setup().get();
  }

  /**
   * Picks a 20x10 picture through the gallery button: the left half red, the right half blue. Its
   * file holds it turned a quarter to the left, with that rotation only in the EXIF orientation tag.
   */
  private static void pick(BeautyActivity beauty) throws IOException {
    Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
    picture.eraseColor(Color.RED);
    for (int y = 0; y < 10; y++) {
      for (int x = 10; x < 20; x++) {
        picture.setPixel(x, y, Color.BLUE);
      }
    }
    // The file holds the picture turned a quarter to the left, so it is 10 wide and 20 high. The
    // ROTATE_90 tag makes getRotationDegrees return 90, and the editor's postRotate(90) turns it
    // back to 20x10 with red on the left.
    File file = new File(beauty.getCacheDir(), "picked.png");
    Matrix turned = new Matrix();
    turned.postRotate(-90);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(picture, 0, 0, 20, 10, turned, true).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ExifInterface exif = new ExifInterface(file);
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
    exif.saveAttributes();
    beauty.findViewById(R.id.fab_gallery).performClick();
    // GetContent launches an ACTION_GET_CONTENT intent. Answering that intent with a file Uri runs
    // the editor's registered callback with that Uri.
    Intent picker = shadowOf(beauty).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    shadowOf(beauty).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
  }

  private static Bitmap shown(BeautyActivity beauty) {
    // setImageBitmap wraps the bitmap in a BitmapDrawable, so the cast holds. Before any picture
    // is set there is no drawable, and the helper returns null.
    BitmapDrawable drawable = (BitmapDrawable) ((ImageView) beauty.findViewById(R.id.main_image)).getDrawable();
    return drawable == null ? null : drawable.getBitmap();
  }

  /**
   * setProgress clamps to each bar's range, so the values are progress steps and not fractions.
   * The editor divides them by the bar's max.
   */
  private static Bitmap apply(BeautyActivity beauty, int smooth, int white) {
    ((SeekBar) beauty.findViewById(R.id.smooth_value_bar)).setProgress(smooth);
    ((SeekBar) beauty.findViewById(R.id.white_skin_value_bar)).setProgress(white);
    beauty.findViewById(R.id.apply).performClick();
    return shown(beauty);
  }

  @Test
  public void aPickedPictureIsBeautifiedSavedIntoTheAlbumAndTheScreenCloses() throws IOException {
    BeautyActivity beauty = beauty();
    pick(beauty);
    Bitmap original = shown(beauty);
    // These two pixels only exist if the picture came back upright at 20x10: at the stored 10x20
    // size, x = 19 would be out of range.
    assertEquals(Color.RED, original.getPixel(0, 0));
    assertEquals(Color.BLUE, original.getPixel(19, 9));
    // Any whitening above zero lifts red's green and blue channels off 0, so the corner can no
    // longer be pure red.
    assertTrue(apply(beauty, 80, 30).getPixel(0, 0) != Color.RED);
    // With both levels 0, channel returns each value unchanged and alpha is copied, so the result
    // matches the picked bitmap pixel for pixel.
    assertTrue(apply(beauty, 0, 0).sameAs(original));

    beauty.findViewById(R.id.save_btn).performClick();
    // Runs the main looper's pending work, so the insert and the toast that saving produces are in
    // place before they are checked.
    CameraActivityTest.idle();
    ShadowContentResolver resolver = shadowOf(beauty.getContentResolver());
    // Exactly one insert shows that one save click writes one album row, into the
    // Pictures/CatLight folder.
    assertEquals(1, resolver.getInsertStatements().size());
    assertEquals("Pictures/CatLight",
        resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    assertEquals("照片已保存到相册", ShadowToast.getTextOfLatestToast());

    beauty.findViewById(R.id.back_btn).performClick();
    assertTrue(beauty.isFinishing());
  }

  @Test
  public void smoothingBlendsTheBlurInAndWhiteningLiftsBrightness() throws IOException {
    BeautyActivity beauty = beauty();
    pick(beauty);
    // At full smoothing each pixel becomes its box blur. Around (0, 5) the box covers x 0..3 and y
    // 2..8, all red, so the pixel stays red. Around (9, 5) the box covers x 6..12, where 3 of 7
    // columns are blue. That gives red 7140/49 = 145 and blue 5355/49 = 109.
    Bitmap smoothed = apply(beauty, 100, 0);
    assertEquals(Color.RED, smoothed.getPixel(0, 5));
    int edge = smoothed.getPixel(9, 5);
    assertTrue(Color.red(edge) < 255 && Color.blue(edge) > 0);

    Bitmap whitened = apply(beauty, 0, 50);
    // These expected values match a level of one half. A 0 channel becomes 0 + (255 - 0) * 0.5 =
    // 127.5, which rounds to 128, and 255 stays 255.
    assertEquals(Color.rgb(255, 128, 128), whitened.getPixel(0, 5));
    assertEquals(Color.rgb(128, 128, 255), whitened.getPixel(19, 5));
  }

  @Test
  public void withNoPictureSaveSaysThereIsNothingToSave() {
    BeautyActivity beauty = beauty();
    // With nothing picked, apply returns at once, so main_image still has no drawable and shown
    // gives null.
    assertNull(apply(beauty, 50, 50));
    beauty.findViewById(R.id.save_btn).performClick();
    assertEquals("没有可保存的图片", ShadowToast.getTextOfLatestToast());
    // The save click only toasts; no row is inserted because shown is still null.
    assertTrue(shadowOf(beauty.getContentResolver()).getInsertStatements().isEmpty());
  }
}
