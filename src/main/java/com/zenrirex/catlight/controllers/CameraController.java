/*
 * Drives a CameraX preview and still capture for a lifecycle-owning context, then writes each shot
 * into the shared photo album as a JPEG. The camera provider arrives asynchronously on the main
 * thread. Every change of lens, mirror flag or aspect ratio rebuilds and rebinds the preview and
 * capture use cases through one binding routine. Capture runs on a private single-thread executor:
 * the shot is written to the cache directory, decoded, turned upright, optionally flipped and
 * handed to the album saver. The saver reports back with a toast posted to the main thread.
 * Binding only succeeds once an aspect ratio string has been set.
 */
package com.zenrirex.catlight.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.zenrirex.catlight.databinding.BeautyPanelBinding;
import com.xinlan.imageeditlibrary.editimage.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraController {
    private static final String TAG = "CameraController";
    private final PreviewView previewView;
    private final Context context;
    private ProcessCameraProvider cameraProvider;

    private ImageCapture imageCapture;
    private Preview preview;
    private CameraSelector cameraSelector;
    /**
     * Receives the capture callbacks, so decoding, flipping and saving run one shot at a time off
     * the main thread; release() shuts it down.
     */
    private final ExecutorService cameraExecutor;

    private Camera camera;

    /**
     * Starts true to match the front-lens selector built in the constructor. takePhoto reads it
     * together with isMirrored to decide whether to flip the saved image.
     */
    private boolean isFrontCamera = true;
    private  BeautyPanelBinding beautyPanelBinding;

    private boolean isMirrored = false;
    private boolean isBeautyEnabled = true;

    /**
     * Stays null until startCamera or togglePreviewRatio assigns it. A null value makes the string
     * switch in getTargetAspectRatio throw, which bindCameraUseCases catches and logs, so no use
     * case is bound until then.
     */
    private String currentAspectRatio;

    private final Object processingLock = new Object();

    public CameraController(Context context, PreviewView previewView) {
        this.context = context;
        this.previewView = previewView;
        this.cameraExecutor = Executors.newSingleThreadExecutor();
        this.cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build();

        // Runs before any ratio is set, so this first bind attempt fails and is only logged.
        // startCamera later fetches the provider again and binds with a ratio.
        setupCamera();
    }

    private void setupCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(context);

        // The listener runs on the main executor, so the provider field and the binding are
        // touched from the main thread.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                bindCameraUseCases();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private void bindCameraUseCases() {
        // Calls made before the provider future completes do nothing.
        if (cameraProvider == null) return;

        try {
            // Everything is unbound first so the rebuilt preview and capture replace the old use
            // cases instead of being added beside them.
            cameraProvider.unbindAll();

            int aspectRatio = getTargetAspectRatio();
            preview = new Preview.Builder()
                    .setTargetAspectRatio(aspectRatio)
                    .build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());

            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(aspectRatio)
                    .build();

            // The context must itself be a LifecycleOwner, such as an activity; otherwise the cast
            // throws and the failure is caught and logged below. The new imageCapture built above
            // is the one takePhoto uses next.
            camera = cameraProvider.bindToLifecycle(
                    (LifecycleOwner) context,
                    cameraSelector,
                    preview,
                    imageCapture
            );
        } catch (Exception e) {
            Log.e(TAG, "Use case binding failed", e);
        }
    }

    private int getTargetAspectRatio() {
        // Only 4:3 and 16:9 are used as targets: "1:1" and any unknown string capture at 4:3, and
        // the square look comes solely from the view height set in togglePreviewRatio.
        switch (currentAspectRatio) {
            case "16:9": return AspectRatio.RATIO_16_9;
            case "4:3": return AspectRatio.RATIO_4_3;
            case "1:1": return AspectRatio.RATIO_4_3;
            default: return AspectRatio.RATIO_4_3;
        }
    }

    public void startCamera(boolean isFrontCamera, String aspectRatio) {
        this.isFrontCamera = isFrontCamera;
        this.currentAspectRatio = aspectRatio;
        // Unlike switchCamera, this records the lens and ratio even when the provider is not ready
        // yet, because binding happens in the listener once the fetched provider arrives.
        cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(isFrontCamera ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK)
                .build();
        initializeCamera();
    }


    private void initializeCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        // Same provider fetch as setupCamera, but only the checked exceptions of the future are
        // caught here.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                bindCameraUseCases();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    public void toggleMirror(boolean mirror) {
        // Only the on-screen preview is flipped by the view scale. The flag is applied to saved
        // photos at capture time, and rebinding yields a fresh capture use case.
        this.isMirrored = mirror;
        applyPreviewMirror();
        // 重新绑定摄像头用例
        bindCameraUseCases();
    }



    private void applyPreviewMirror() {
        // 通过修改PreviewView的缩放来实现预览镜像
        previewView.setScaleX(isMirrored ? -1f : 1f);
    }


    public void switchCamera(boolean useFrontCamera) {
        // Before the provider exists the request is dropped entirely, including the isFrontCamera
        // flag.
        if (cameraProvider == null) return;
        this.isFrontCamera = useFrontCamera;
        cameraProvider.unbindAll();
        cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(useFrontCamera ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK)
                .build();
        bindCameraUseCases();
    }

    public void takePhoto() {
        if(imageCapture == null){
            bindCameraUseCases();
            // Before the camera provider is ready, or while no ratio is set, nothing is bound and
            // there is nothing to take a picture with.
            if (imageCapture == null) return;
        }
        // Names the cache file to the second, so two shots taken within the same second write to
        // the same file.
        final String timestamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        File photo = new File(context.getCacheDir(), "IMG_" + timestamp + ".jpg");
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photo).setMetadata(metadata).build();
        // The callback runs on cameraExecutor, not on the main thread, so the decoding and saving
        // below happen off the main thread.
        imageCapture.takePicture(outputFileOptions, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                Bitmap captured = BitmapFactory.decodeFile(photo.getAbsolutePath());
                // The capture may keep its rotation only in the EXIF orientation tag, which
                // decoding ignores and re-encoding drops, so the pixels are turned upright here.
                try {
                    Matrix upright = new Matrix();
                    upright.postRotate(new ExifInterface(photo.getAbsolutePath()).getRotationDegrees());
                    captured = Bitmap.createBitmap(captured, 0, 0, captured.getWidth(), captured.getHeight(), upright, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The saved image is flipped horizontally exactly when lens and mirror setting
                // disagree. A front shot with mirroring off is flipped and a front shot with
                // mirroring on is kept. A back shot is flipped only when mirroring is on.
                Bitmap flipped = null;
                if (isFrontCamera){
                    if (isMirrored){
                        savePhoto(captured);
                    }else {
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1, 1);
                        flipped = Bitmap.createBitmap(captured, 0, 0,captured.getWidth(), captured.getHeight(), matrix, true);
                        savePhoto(flipped);
                    }
                } else {
                    if (isMirrored){
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1, 1);
                        flipped = Bitmap.createBitmap(captured, 0, 0,captured.getWidth(), captured.getHeight(), matrix, true);
                        savePhoto(flipped);
                    }else {
                        savePhoto(captured);
                    }
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Log.i(TAG, "onError: " + exception);
            }
        });
    }

    /**
     * Reserves a destination for a new photo. From Android 10 it inserts a MediaStore row under
     * Pictures/CatLight and returns its content URI as a string, or null if the insert fails.
     * Earlier versions return a file path in the public Pictures directory without creating
     * anything.
     */
    public String getSavePath() {
        String displayName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            String relativePath = Environment.DIRECTORY_PICTURES + "/CatLight";
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri uri = context.getContentResolver().insert(collection, values);
            if (uri != null) {
                return uri.toString();
            } else {
                return null;
            }
        } else {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(picturesDir, displayName);
            return file.getAbsolutePath();
        }
    }

    /**
     * Delegates to the static saver with this controller's context and returns its URI, or null on
     * failure.
     */
    public Uri savePhoto(final Bitmap bitmap) {
        return saveToAlbum(context, bitmap);
    }

    /**
     * Saves the bitmap as a JPEG into the album (Pictures/CatLight) and toasts where it went.
     */
    public static Uri saveToAlbum(Context context, final Bitmap bitmap) {
        // Assigned before the write so the catch block can find and remove a MediaStore row that
        // was inserted but never filled.
        Uri uri = null;
        try {
            String displayName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(new Date()) + ".jpg";

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 适配Android 10及以上
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/CatLight");

                // The row is placed in Pictures/CatLight through RELATIVE_PATH and filled through
                // the content resolver's stream rather than a file path.
                Uri collection = MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY);
                uri = context.getContentResolver().insert(collection, values);
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        // Quality 100 is the highest JPEG setting. The stream closes when the
                        // try-with-resources block ends, after the album update and the toast are
                        // queued.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        FileUtil.ablumUpdate(context, uri.getPath());
                        showSaveLocationToast(context, uri);
                    }
                }
            } else {
                // 兼容旧版本
                File picturesDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                // Below Android 10 the file goes directly into the public Pictures directory, not
                // a CatLight subfolder, and the returned URI is a file URI.
                File photoFile = new File(picturesDir, displayName);

                try (OutputStream out = new FileOutputStream(photoFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    uri = Uri.fromFile(photoFile);
                    FileUtil.ablumUpdate(context, uri.getPath());
                    showSaveLocationToast(context, uri);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The inserted row holds no picture, so it is removed rather than returned.
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.getContentResolver().delete(uri, null, null);
            }
            uri = null;
        }
        // Null if the MediaStore insert or the write fails.
        return uri;
    }

    private static void showSaveLocationToast(Context context, Uri uri) {
        // Posted to the main looper because saveToAlbum is reached from the capture executor
        // thread in takePhoto.
        new Handler(Looper.getMainLooper()).post(() -> {
            String message;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                message = "照片已保存到相册";
            } else {
                // For a file URI the parent of its path is the Pictures directory, so the toast
                // names the folder rather than the file.
                String filePath = new File(uri.getPath()).getParent();
                message = "照片已保存到: " + filePath;
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * An ExecutorService shutdown cannot be undone, so the capture executor stays closed for the
     * rest of this object's life.
     */
    public void release() {
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        cameraExecutor.shutdown();
    }

    /**
     * 切换相机预览画面宽高比
     * @param newRatio 目标宽高比（如"16:9"、"1:1"）
     */
    public void togglePreviewRatio(String newRatio) {
        // previewView is final and set once in the constructor, so this only triggers if a null
        // view was passed in.
        if (previewView == null) {
            Log.e(TAG, "相机未初始化");
            return;
        }

        // 更新当前宽高比记录
        currentAspectRatio = newRatio;

        // 应用新的布局参数
        ViewGroup.LayoutParams previewParams = previewView.getLayoutParams();
        // Width is the base, and the height is derived for a portrait preview. With a 1080 px wide
        // view, 16:9 gives 1080*16/9 = 1920, 4:3 gives 1440 and 1:1 gives 1080. Before layout the
        // width is 0, and so is the height.
        int screenWidth = previewView.getWidth(); // 基础宽度（预览视图宽度）

        switch (newRatio) {
            case "16:9":
                previewParams.height = screenWidth * 16 / 9;
                break;
            case "4:3":
                previewParams.height = screenWidth * 4 / 3;
                break;
            case "1:1":
                previewParams.height = screenWidth;
                break;
            default:
                // An unknown ratio keeps the current height, yet it is still stored, and rebinding
                // then targets 4:3.
                break;
        }

        previewView.setLayoutParams(previewParams);
        // Rebinding applies the new ratio to both preview and capture. bindCameraUseCases returns
        // early if the provider is not ready yet.
        bindCameraUseCases();
    }
}
