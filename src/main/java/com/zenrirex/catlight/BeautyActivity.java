package com.zenrirex.catlight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.zenrirex.catlight.controllers.CameraController;
import com.zenrirex.catlight.databinding.ActivityBeautyBinding;

import java.io.IOException;
import java.io.InputStream;

/**
 * Beauty editor: a picture picked from the gallery gets skin smoothing (a blur blended in) and
 * whitening (brightness lifted) at the two bars' levels, and can be saved into the album.
 */
public class BeautyActivity extends AppCompatActivity {
    private static final String TAG = "BeautyActivity";
    private static final int BLUR_RADIUS = 3;

    private ActivityBeautyBinding binding;
    /** The picked picture; every apply starts again from it. */
    private Bitmap original;
    /** What main_image shows and save writes. */
    private Bitmap shown;

    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::showPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBeautyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backBtn.setOnClickListener(v -> finish());
        binding.fabGallery.setOnClickListener(v -> pickImage.launch("image/*"));
        binding.apply.setOnClickListener(v -> {
            if (original == null) {
                return;
            }
            shown = beautify(original, level(binding.smoothValueBar), level(binding.whiteSkinValueBar));
            binding.mainImage.setImageBitmap(shown);
        });
        binding.saveBtn.setOnClickListener(v -> {
            if (shown == null) {
                Toast.makeText(this, "没有可保存的图片", Toast.LENGTH_SHORT).show();
                return;
            }
            CameraController.saveToAlbum(this, shown);
        });
    }

    private void showPicked(Uri uri) {
        // null when the picker was left without a choice
        if (uri == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             InputStream exif = getContentResolver().openInputStream(uri)) {
            original = BitmapFactory.decodeStream(in);
            // A photo may keep its rotation only in the EXIF orientation tag, which decoding
            // ignores, so the pixels are turned upright here.
            Matrix upright = new Matrix();
            upright.postRotate(new ExifInterface(exif).getRotationDegrees());
            if (original != null) {
                original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), upright, true);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return;
        }
        shown = original;
        binding.mainImage.setImageBitmap(original);
    }

    private static float level(SeekBar bar) {
        return bar.getProgress() / (float) bar.getMax();
    }

    /**
     * Each channel: the blur blended in by smooth, then lifted towards white by white; both 0 give
     * the picture back unchanged.
     */
    private static Bitmap beautify(Bitmap src, float smooth, float white) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] blurred = boxBlur(px, w, h);
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int b = blurred[i];
            out[i] = Color.argb(Color.alpha(c),
                    channel(Color.red(c), Color.red(b), smooth, white),
                    channel(Color.green(c), Color.green(b), smooth, white),
                    channel(Color.blue(c), Color.blue(b), smooth, white));
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int channel(int value, int blurred, float smooth, float white) {
        float smoothed = value + (blurred - value) * smooth;
        return Math.round(smoothed + (255 - smoothed) * white);
    }

    /** The mean of each pixel's square neighbourhood of BLUR_RADIUS, cut at the edges. */
    private static int[] boxBlur(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int yy = Math.max(0, y - BLUR_RADIUS); yy <= Math.min(h - 1, y + BLUR_RADIUS); yy++) {
                    for (int xx = Math.max(0, x - BLUR_RADIUS); xx <= Math.min(w - 1, x + BLUR_RADIUS); xx++) {
                        int c = px[yy * w + xx];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        n++;
                    }
                }
                out[y * w + x] = Color.rgb(r / n, g / n, b / n);
            }
        }
        return out;
    }
}
