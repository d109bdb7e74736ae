// Stand-in for the camera device, for the tests only (the host's part, which Robolectric lacks):
// a front and a back camera through ShadowCameraManager, and a shadow of ImageCapture.takePicture
// that delivers a captured frame, left half red and right half blue, to the output file. Like many
// devices, it writes the frame as the sensor sees it, turned by its 90-degree orientation, and
// keeps that rotation only in the EXIF orientation tag.
package com.zenrirex.catlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.net.Uri;
import android.util.Size;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@Implements(ImageCapture.class)
public class CameraDevice {
  public static final int FRAME_WIDTH = 40;
  public static final int FRAME_HEIGHT = 30;
  /** The camera HAL's stream formats: JPEG, PRIVATE and YUV_420_888. */
  private static final int[] HAL_FORMATS = {0x21, 0x22, 0x23};

  /** A test rule: the front camera "1" and the back camera "0" for each test, and CameraX shut down after it. */
  public static class Installed extends ExternalResource {
    @Override
    protected void before() {
      install(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
      try {
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private static void install(Context context) {
    add(context, "0", CameraCharacteristics.LENS_FACING_BACK);
    add(context, "1", CameraCharacteristics.LENS_FACING_FRONT);
  }

  private static void add(Context context, String id, int facing) {
    CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics s = Shadow.extract(cc);
    s.set(CameraCharacteristics.LENS_FACING, facing);
    s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
    s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
    s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
        new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
    StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
    for (int format : HAL_FORMATS) {
      for (Size size : new Size[] {new Size(1920, 1080), new Size(640, 480), new Size(320, 240)}) {
        map.addOutputSize(format, size);
      }
    }
    s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
    shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, cc);
  }

  @Implementation
  protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
      ImageCapture.OnImageSavedCallback callback) {
    File file = options.getFile();
    Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.RED);
    for (int y = 0; y < FRAME_HEIGHT; y++) {
      for (int x = FRAME_WIDTH / 2; x < FRAME_WIDTH; x++) {
        frame.setPixel(x, y, Color.BLUE);
      }
    }
    Matrix sensor = new Matrix();
    sensor.postRotate(-90);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(frame, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, sensor, true)
          .compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.close();
      ExifInterface exif = new ExifInterface(file);
      exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
      exif.saveAttributes();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(file))));
  }
}
