/*
 * Asks for privacy-policy consent at launch and, once the user agrees, records the consent in
 * preferences, starts the ad SDK and loads a splash ad into the layout's container. Consent
 * arrives through the PolicyUtil.RuleListener callbacks, with rule(boolean) as the branch point. A
 * refusal, an ad failure, dismissal or close, and a 10-second timer all lead to goToMainActivity.
 * That method either just finishes, when the launching intent carries isActive, or opens
 * CameraActivity, releases the ad manager and finishes.
 */
package com.zenrirex.catlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.zenrirex.catlight.Ad.CSJSplashManager;
import com.zenrirex.catlight.Ad.config.TTAdHolder;
import com.zenrirex.catlight.utils.PolicyUtil;

public class SplashActivity extends AppCompatActivity implements PolicyUtil.RuleListener {
    private static final String TAG = "SplashActivity";//log tag
    private CSJSplashManager mSplashManager;
    /**
     * Consent flag read from the "mstate" preference; 6 means the user has already agreed, 0 is
     * the default on a fresh install.
     */
    private int state;
    private FrameLayout adContainer;
    private Boolean mForceGoMain=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initPolicy();
        SharedPreferences mshare = getSharedPreferences("wujay", Context.MODE_PRIVATE);
        state = mshare.getInt("mstate", 0);//纳入首次启动隐私政策展示逻辑
        Log.i("TAG==",state+"");
        // rule(true) stores 6 after the user agrees. A later launch takes the same path, so the ad
        // and its 10 s fallback start at once; otherwise the ad waits for the dialog callback.
        if (state == 6) {
            rule(true);
        }
    }
    /**
     * Must run after consent: it initializes and starts the ad SDK before the splash manager is
     * created and asked to load into splash_container.
     */
    private void initData(){
        TTAdHolder.init(this);
        TTAdHolder.start(this);
        adContainer = findViewById(R.id.splash_container);
        mSplashManager = new CSJSplashManager(SplashActivity.this);
        mSplashManager.loadSplashAd(adContainer, new CSJSplashManager.OnSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                Log.i(TAG, "onSplashLoadSuccess: ===>splashad load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError e) {
                // A failed load goes straight to the main screen instead of waiting for the
                // 10-second timer.
                mForceGoMain = true;
                Log.i(TAG, "onSplashLoadFail: ===>splashad load fail,because " + e.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashDismiss() {
                goToMainActivity();
                Log.i(TAG, "splashad dismissed  ");
            }

            @Override
            public void onSplashAdclose() {
                goToMainActivity();
                Log.i(TAG, "splashad closed  ");
            }

            @Override
            public void onSplashClick() {
            }
        });
    }
    /**
     * 使用policyutil写政策逻辑
     */
    private void initPolicy() {
        PolicyUtil.getInstance().showRuleDialog(this, "隐私政策及权限说明", "\n" +
                "我们非常重视您的个人信息和隐私保护。为了更好的保障您个人权益，在您使用我们的产品前，请您认真阅读《用户协议》和《隐私政策》的全部内容。\n" +
                "如果您选择同意并接受全部条款，请点击下方的同意开始我们的产品和服务。", R.color.colorPrimary, this);
    }

    @Override
    public void onUserAgreementClick() {
        // Opens the bundled user agreement page in WebActivity; privateRule false tells it this is
        // not the privacy policy.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "file:////android_asset/user_agreement.html");
        startActivity(intent);
    }

    @Override
    public void rule(boolean isAgree) {
        if (isAgree) {
            SharedPreferences mshare = getSharedPreferences("wujay", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mshare.edit();
            editor.putInt("mstate", 6);
            // commit writes synchronously, so the consent is stored before the SDK starts loading
            // the ad.
            editor.commit();
            initData();
            // The Handler is created on the UI thread here, so the timeout runs on it; once an ad
            // callback has finished the activity, isFinishing() keeps the timer from opening the
            // main screen again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        Log.d(TAG, "广告加载超时，直接跳转");
                        goToMainActivity();
                    }
                }
            }, 10000);
        }else {
            // Declining skips the SDK and ad entirely, so mSplashManager stays null.
            goToMainActivity();
        }

    }

    @Override
    public void onPrivacyPolicyClick() {
        // Same viewer as the user agreement, but privateRule true and a remote policy page.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "http://policy-host.example:3000/beautylight/policy");
        startActivity(intent);
    }
    /** 跳转到主界面*/
    private void goToMainActivity() {
        // When launched with isActive true, the splash only closes and returns to whatever screen
        // started it, without opening CameraActivity.
        if (getIntent().getBooleanExtra("isActive", false)) {
            finish();
            return;
        }

        Intent intent = new Intent(SplashActivity.this, CameraActivity.class);
        startActivity(intent);
        // mSplashManager is null when initData never ran, as when the policy was declined.
        if (mSplashManager != null) {
            mSplashManager.destroy();
        }
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad manager on every exit, including a back press before any ad callback or
        // timer fires.
        if (mSplashManager != null) {
            mSplashManager.destroy();
        }
    }
}
