/*
 * Runs the camera screen, where a CameraX preview sits over a full-screen colour background that
 * acts as a fill light. onCreate binds the layout and builds the CameraController around the
 * preview view. It then either requests the camera permission at once or first shows an
 * explanation dialog, and once the permission is granted the controller starts with the current
 * lens and ratio. Flings, the settings panel's colour grid and its colour bar all repaint the root
 * background, while the panel's sliders drive a gray overlay and the window brightness. The
 * pure-colour button passes the colour, a saturation read back from the overlay's alpha and the
 * window brightness to LightActivity as extras.
 */
package com.zenrirex.catlight;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.slider.Slider;
import com.permissionx.guolindev.PermissionX;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.rtugeek.android.colorseekbar.OnColorChangeListener;
import com.zenrirex.catlight.Ad.config.TToast;
import com.zenrirex.catlight.controllers.CameraController;
import com.zenrirex.catlight.databinding.ActivityCameraBinding;

public class CameraActivity extends AppCompatActivity {

    /**
     * The preview starts on the front lens; the switch button flips this flag and passes the new
     * value to the controller.
     */
    private boolean isFrontCamera = true;
    private boolean isMirrored = false;
    /**
     * Index into backgroundColors, kept in 0..8 by the modulo arithmetic in the fling handler; the
     * settings grid sets it directly.
     */
    private int currentBackgroundColorIndex = 0;
    private static final int REQUEST_CODE_MEDIA_PERMISSION = 1002;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1001;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1001;
    private CameraController cameraController;
    /**
     * Slider values are kept here so that reopening the settings panel restores each slider to its
     * last position.
     */
    private float currentSaturation = 1.0f;
    private float currentBrightness = 1.0f;
    /**
     * Filled by the colour bar through Color.colorToHSV, so it only changes once a colour is
     * picked from the bar.
     */
    private float[] currentHSV = new float[]{0f, 1f, 1f};  // 存储当前的HSV值
    /**
     * The colour that was last applied to the root view, whether it came from a preset or from the
     * colour bar; the pure-colour button forwards this value.
     */
    private int currentBackgroundColor;

    private PreviewView previewView;
    private final String[] backgroundColors = {
            "#9929ef", "#9bf4fa", "#ffb3c0",
            "#ffffff", "#fbec49", "#4a89fb",
            "#7f13fd", "#f85d25", "#191023"
    };
    private ActivityCameraBinding binding;


    /**
     * The ratio button cycles through these in order, for example index 2 ("16:9") wraps back to 0
     * ("1:1").
     */
    private final String[] ratios = {"1:1", "4:3", "16:9"};
    private int currentRatioIndex = 0;
    /**
     * The ratio handed to the controller when the camera first starts.
     */
    private String currentRatio = "1:1";
    private boolean isBeautyEnabled = false;
    private boolean isFilterEnabled = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize ViewBinding
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        previewView = binding.viewFinder;
        // The overlay is shown from the start, and the viewfinder is then raised above it so the
        // gray tint affects only the background, never the preview.
        binding.saturationOverlay.setVisibility(View.VISIBLE);
        binding.viewFinder.bringToFront();
        // The controller must exist before the permission path below runs, because startCamera
        // calls it.
        initControllers();

        // Check permissions
        if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
            // The method still goes through PermissionX even when the permission is already held;
            // the request then succeeds at once and starts the camera.
            checkPermissionsAndStartCamera();
        } else {
            showPermissionDialog();
        }
        // Setup gesture detection
        setupGestureDetector();

        // Setup control buttons
        setupClickListeners();

        updateBackgroundColor();
    }

    private void initControllers() {
        // 初始化相机控制器
        cameraController = new CameraController(this, previewView);

    }

    // Check required permissions
    private void checkPermissionsAndStartCamera() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startCamera();
                    } else {
                        Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
                        // Without the camera permission the screen is closed rather than left with
                        // an empty preview.
                        finish();
                    }
                });
    }

    // Start CameraX
    private void startCamera() {
        cameraController.startCamera(isFrontCamera, currentRatio);
    }


    // Setup gesture detection
    private void setupGestureDetector() {
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are mostly horizontal change the colour. Vertical flings return
                // false and leave the background as it is.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        currentBackgroundColorIndex = (currentBackgroundColorIndex + 1) % backgroundColors.length;
                    } else {
                        // Adding the length before the modulo keeps the index non-negative, so
                        // from index 0 a leftward fling gives (0 - 1 + 9) % 9 = 8.
                        currentBackgroundColorIndex = (currentBackgroundColorIndex - 1 + backgroundColors.length) % backgroundColors.length;
                    }
                    updateBackgroundColor();
                    return true;
                }
                return false;
            }
        });

        // Returning true claims every touch on the root, including the initial down event, which
        // the GestureDetector needs to see before it can report a fling.
        binding.getRoot().setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    // Setup button click listeners
    private void setupClickListeners() {
        // Ratio button
        binding.ratioButton.setOnClickListener(v -> {
            currentRatioIndex = (currentRatioIndex + 1) % ratios.length;
            String newRatio = ratios[currentRatioIndex];
            binding.ratioText.setText(newRatio);
            // Only the index and the label advance here; the controller is told the new ratio
            // string to re-lay the preview.
            cameraController.togglePreviewRatio(newRatio);
        });

        // Beauty button
        binding.beautyButton.setOnClickListener(v -> {
            Intent intent = new Intent(CameraActivity.this,BeautyActivity.class);
            startActivity(intent);
        });

        // Mirror button
        binding.mirrorButton.setOnClickListener(v -> {
            // The flag is flipped first so that the controller receives the new state, not the old
            // one.
            isMirrored = !isMirrored;
            if (cameraController != null) {
                cameraController.toggleMirror(isMirrored);
            }
        });

        // Switch camera
        binding.switchCameraButton.setOnClickListener(v -> {
            isFrontCamera = !isFrontCamera;
            cameraController.switchCamera(isFrontCamera);
        });

        // Pure color button
        binding.pureButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, LightActivity.class);
            intent.putExtra("background_color", currentBackgroundColor);
            // 从窗口属性获取当前亮度和从透明度参数获取饱和度，传递到亮起界面
            float savedSaturation = 1.0f;  // 初始饱和度值
            if (binding.saturationOverlay != null && binding.saturationOverlay.getVisibility() == View.VISIBLE) {
                if (binding.saturationOverlay.getBackground() instanceof ColorDrawable) {
                    ColorDrawable background = (ColorDrawable) binding.saturationOverlay.getBackground();
                    if (background != null) {
                        int color = background.getColor();
                        int alpha = Color.alpha(color);  // 获取透明度
                        // This reverses the overlay formula alpha = 128 * (1 - s). For example, an
                        // alpha of 64 gives 1 - 64 / 128 = 0.5, and a fully transparent overlay
                        // gives 1.0.
                        savedSaturation = 1.0f - (alpha / 128.0f); // 计算饱和度
                    }
                }
            } else {
                savedSaturation = 1.0f;  // 默认饱和度
            }
            intent.putExtra("saturation", savedSaturation);

// 获取当前亮度
            float savedBrightness = getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window has no override and follows the system
            // setting, so 1.0 is sent in its place.
            if (savedBrightness < 0) {
                savedBrightness = 1.0f;  // 如果亮度无效，设置为默认值
            }
            intent.putExtra("brightness", savedBrightness);
            startActivity(intent);
        });

        // Set button (settings)
        binding.settingsButton.setOnClickListener(v ->
                showSettingsPanel()
                );

        binding.policyButton.setOnClickListener(v->{
            Intent intent = new Intent(CameraActivity.this,WebActivity.class);
            intent.putExtra("privateRule", true);
            intent.putExtra("url","http://policy-host.example:3000/beautylight/policy");
            startActivity(intent);
        });

        // Capture button
        binding.captureButton.setOnClickListener(v -> {
            animateCaptureButton(v);  // 按钮动画
            takePhoto();  // 调用拍照方法
        });
    }

    // 捕获按钮的动画效果
    private void animateCaptureButton(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.85f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.85f, 1f);
        // The button shrinks to 85% and back while it swings -20° then +20° and returns to 0, all
        // within the same 500 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, -20f, 20f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotation);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    // Update background color
    private void updateBackgroundColor() {
        // Parsing the hex preset also stores the result in currentBackgroundColor, so a preset
        // choice replaces any colour picked earlier from the colour bar.
        currentBackgroundColor =  Color.parseColor(backgroundColors[currentBackgroundColorIndex]);
        binding.getRoot().setBackgroundColor(currentBackgroundColor);
    }

    // Show settings panel


    private void showSettingsPanel() {
        // 加载自定义布局
        View view = getLayoutInflater().inflate(R.layout.settings_panel, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The transparent window background lets the panel layout's own background and corners
        // show instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 获取UI控件
        GridLayout gridLayout = view.findViewById(R.id.colorGrid);
        ColorSeekBar colorSeekBar = view.findViewById(R.id.colorSeekBar);
        Slider saturationSlider = view.findViewById(R.id.saturationSlider);
        Slider brightnessSlider = view.findViewById(R.id.brightnessSlider);
        Button confirmButton = view.findViewById(R.id.confirmButton);

        // 设置色块选择逻辑
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            // Child i selects backgroundColors[i], so the grid's children must be in the same
            // order as the array and can number at most nine.
            View colorBlock = gridLayout.getChildAt(i);

            // 设置 点击事件
            int finalI = i;
            colorBlock.setOnClickListener(v -> {
                // 更改背景颜色
                currentBackgroundColorIndex = finalI;
                updateBackgroundColor();
            });
        }

        // 取色条响应
        colorSeekBar.setOnColorChangeListener(new OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int color) {
                // The colour bar writes the chosen int straight to the root view and to
                // currentBackgroundColor; the preset index stays where it was.
                Log.i("cameraActivity","color==>"+color);
                currentBackgroundColor = color;
                binding.getRoot().setBackgroundColor(color);
                Color.colorToHSV(color, currentHSV);
            }
        });

        // 饱和度滑条响应
        saturationSlider.setValue(currentSaturation);
        saturationSlider.addOnChangeListener((slider, value, fromUser) -> {
            currentSaturation = value;  // 保存饱和度值
            adjustSaturationWithOverlay(value);
        });

        // 亮度滑条响应
        brightnessSlider.setValue(currentBrightness);
        brightnessSlider.addOnChangeListener((slider, value, fromUser) -> {
            currentBrightness = value;  // 保存亮度值
            adjustScreenBrightness(value);
        });

        // 确认按钮响应
        confirmButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void updateBackgroundColorWithHSV() {
        // 根据当前的HSV值更新背景颜色
        float[] updatedHSV = currentHSV.clone();
        updatedHSV[1] = currentSaturation;  // 更新饱和度
        int rgbColor = Color.HSVToColor(updatedHSV);
        binding.getRoot().setBackgroundColor(rgbColor);
    }

    private void adjustScreenBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This sets the brightness of this window only, with 0.0 as the dimmest and 1.0 as the
        // brightest, and it has no effect on the system setting.
        layoutParams.screenBrightness = brightness;  // 设置当前的亮度值（0.0 ~ 1.0）
        getWindow().setAttributes(layoutParams);
    }

private void takePhoto() {
    // From Android 13 on, READ_MEDIA_IMAGES is requested; on older versions both external storage
    // permissions are requested instead, and a capture happens only when every requested
    // permission is granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+ 使用新权限
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_MEDIA_IMAGES)
                .onExplainRequestReason((scope, deniedList) -> {
                    // If a permission is denied, PermissionX first shows this reason dialog and
                    // asks again before the result callback below runs.
                    scope.showRequestReasonDialog(deniedList, "需要媒体权限以保存照片", "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        capturePhoto();
                    } else {
                        Toast.makeText(this, "媒体权限被拒绝，无法保存照片", Toast.LENGTH_SHORT).show();
                    }
                });
    } else { // 低版本兼容
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要存储权限以保存照片", "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        capturePhoto();
                    } else {
                        Toast.makeText(this, "存储权限被拒绝，无法保存照片", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

    private void capturePhoto() {

        // Where the photo is saved and how is left to the controller; this method runs only after
        // the media or storage permission check has passed.
        cameraController.takePhoto();
    }


    // Adjust saturation
    private void adjustSaturationWithOverlay(float saturation) {
        // 获取 FrameLayout 中的覆盖视图
        View overlayView = binding.saturationOverlay;

        // 计算透明度（饱和度是通过透明度灰色覆盖来调整的）
        int alpha = (int) (128 * (1 - saturation)); // 灰色的饱和度从 0 到 1 之间变化

        // 设置覆盖视图的颜色为灰色并动态调整透明度
        int grayColor = Color.argb(alpha, 128, 128, 128); // 使用灰色并根据 alpha 值调整透明度

        // 根据饱和度设置覆盖层的透明度
        overlayView.setVisibility(View.VISIBLE);

        overlayView.setBackgroundColor(grayColor);

        // Setting a background can leave the overlay covering the preview, so the viewfinder is
        // raised to the top again after each change.
        binding.viewFinder.bringToFront();  // 保证预览区域在上面


    }

    // Show permission dialog
    public void showPermissionDialog() {
        new MaterialDialog.Builder(this)
                .title("相机预览权限")
                .content("相机预览、拍摄需要开启相机权限")
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .positiveText("同意")
                .negativeText("不同意")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        checkPermissionsAndStartCamera();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After a refusal the activity stays open but the camera is never started.
                        TToast.show(CameraActivity.this,"您未申请相机权限,相机功能暂时受限!");
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraController != null) {
            // The controller is released here because it was created in onCreate and is held for
            // the whole life of the activity.
            cameraController.release();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
