package com.zenrirex.catlight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;

import com.zenrirex.catlight.databinding.ActivityLightBinding;

/**
 * Full-screen light. It starts with the colour, saturation and brightness passed from
 * CameraActivity, and horizontal flings step through its own copy of the preset colours.
 */
public class LightActivity extends AppCompatActivity {

    private AppBarConfiguration appBarConfiguration;
    private ActivityLightBinding binding;
    private float[] hsv = new float[3];
    private GestureDetector gestureDetector;


    private int backgroundColor;
    private float saturation;
    private float brightness;

    /**
     * This starts at the first preset whatever colour was passed in, so the first rightward fling
     * shows the second preset.
     */
    private int currentColorIndex = 0;
    private final String[] backgroundColors = {
            "#9929ef", "#9bf4fa", "#ffb3c0",
            "#ffffff", "#fbec49", "#4a89fb",
            "#7f13fd", "#f85d25", "#191023"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        if (intent != null) {
            backgroundColor = intent.getIntExtra("background_color", Color.WHITE); // 默认为白色
            // The passed colour is shown unchanged; saturation and brightness reach it only
            // through the overlay and the window, while fling colours have their HSV scaled by
            // them.
            binding.getRoot().setBackgroundColor(backgroundColor);  // 设置背景色
            // 获取饱和度和亮度
            saturation = intent.getFloatExtra("saturation", 1.0f);  // 默认饱和度为1.0（100%）
            brightness = intent.getFloatExtra("brightness", 1.0f);  // 默认亮度为1.0（100%）

            // 设置饱和度和亮度
            adjustSaturationWithOverlay(saturation);  // 调整饱和度
            adjustScreenBrightness(brightness);       // 调整亮度
        }

        // 初始化手势检测器
        setupGestureDetector();
    }

    private void adjustSaturationWithOverlay(float saturation) {
        // 获取 FrameLayout 中的覆盖视图
        View overlayView = binding.saturationOverlay;

        // 计算透明度（饱和度是通过透明度灰色覆盖来调整的）
        int alpha = (int) (128 * (1 - saturation)); // 灰色的饱和度从 0 到 1 之间变化

        // 设置覆盖视图的颜色为灰色并动态调整透明度
        int grayColor = Color.argb(alpha, 128, 128, 128); // 使用灰色并根据 alpha 值调整透明度

        // 根据饱和度设置覆盖层的透明度
        overlayView.setVisibility(View.VISIBLE);
        // Same mapping as in CameraActivity: alpha = (int)(128 * (1 - saturation)), so 1.0 leaves
        // no grey and 0.0 gives alpha 128.
        overlayView.setBackgroundColor(grayColor);

    }

    private void adjustScreenBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;  // 设置当前的亮度值（0.0 ~ 1.0）
        getWindow().setAttributes(layoutParams);
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 水平滑动 - 切换背景颜色
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // Going left from index 0 wraps to 8, because the length is added before the
                    // modulo.
                    if (velocityX > 0) {
                        // 从左向右滑动
                        currentColorIndex = (currentColorIndex + 1) % backgroundColors.length;
                    } else {
                        // 从右向左滑动
                        currentColorIndex = (currentColorIndex - 1 + backgroundColors.length) % backgroundColors.length;
                    }
                    updateBackgroundColor();
                    return true;
                }

                return false;
            }
        });

        // 设置触摸监听器
        binding.getRoot().setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            // Consuming every event keeps ACTION_DOWN reaching the detector.
            return true;
        });
    }

    private void updateBackgroundColor() {
        try {
            int color = Color.parseColor(backgroundColors[currentColorIndex]);
            // 获取当前颜色的HSV值
            Color.colorToHSV(color, hsv);
            // 更新饱和度和亮度
            // The intent's saturation and brightness scale the preset's own, so white stays white
            // and 1.0 keeps each preset as it is.
            hsv[1] *= saturation; // 当前饱和度
            hsv[2] *= brightness; // 当前亮度
            // 更新背景色
            binding.getRoot().setBackgroundColor(Color.HSVToColor(hsv));
        }catch (Exception e){
            // If this fails, the previous background stays.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands screen brightness back to the system setting when this
        // screen closes.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;  // 恢复系统亮度设置
        getWindow().setAttributes(layoutParams);
    }
}
