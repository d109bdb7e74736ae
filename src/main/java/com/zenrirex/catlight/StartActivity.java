/*
 * Launch screen that shows a privacy-consent dialog through PolicyUtil, remembers consent as
 * mstate 6 in the wujay SharedPreferences, and on consent starts the ad SDK and a mediated splash
 * ad with a 10-second fallback. Load failure, render failure, ad close, the timer or refusal all
 * lead to goToMainActivity. That method either just finishes or opens CameraActivity, depending on
 * the isActive intent extra. The dialog appears on every launch, and a stored 6 also starts the ad
 * path at once.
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
import com.zenrirex.catlight.Ad.MediationSplashManager;
import com.zenrirex.catlight.Ad.config.TTAdHolder;
import com.zenrirex.catlight.utils.PolicyUtil;

public class StartActivity extends AppCompatActivity implements PolicyUtil.RuleListener {
    private static final String TAG = "StartActivity";
    /**
     * Container the splash ad view is placed into.
     */
    private FrameLayout adContainer;

    private Boolean mForceGoMain = false; //是否强制跳转主页面
    private MediationSplashManager mSplashManager;
    /**
     * Consent flag read in onCreate; 6 is the value rule(true) writes and the default is 0.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The dialog is requested on every launch, before the stored state is checked.
        initPolicy();
        // 获取状态
        SharedPreferences prefs = getSharedPreferences("wujay", Context.MODE_PRIVATE);
        state = prefs.getInt("mstate", 0);
        Log.i("TAG==", state + "");

        // Any value other than 6, including the default 0, leaves the decision to the dialog's
        // answer.
        if (state == 6) {
            // The agreed path again: the ad and its 10 s fallback.
            rule(true);
        }



    }

    //获取广告数据
    private void initData() {
        // The ad SDK is initialised and started here, so it only runs after consent.
        TTAdHolder.init(this);
        TTAdHolder.start(this);

        adContainer = findViewById(R.id.splash_container);
        mSplashManager = new MediationSplashManager(this, adContainer);
        // Failure and close callbacks all end in goToMainActivity; render and load success only
        // wait for the ad to close.
        mSplashManager.loadAndShowSplashAd(new MediationSplashManager.SplashCallback() {
            @Override
            public void onSplashRenderSuccess() {
            }

            @Override
            public void onSplashLoadSuccess() {
                Log.i(TAG, "onSplashLoadSuccess: ===>splashad load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                mForceGoMain = true;
                Log.i(TAG, "onSplashLoadFail: ===>splashad load fail,because " + error.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJAdError error) {
                mForceGoMain = true;
                Log.i(TAG, "onSplashLoadFail: ===>splashad render fail,because " + error.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashClick() {
                Log.i(TAG, "splashad clicked  ");
            }

            @Override
            public void onSplashClose(int closeType) {
                goToMainActivity();
                Log.i(TAG, "splashad closed  ");
            }
        });



    }


    //隐私政策
    private void initPolicy(){
        // Passes this activity as the listener, so the dialog's answers come back through rule,
        // onUserAgreementClick and onPrivacyPolicyClick.
        PolicyUtil.getInstance().showRuleDialog(this,"隐私政策及权限说明","\n我们非常重视您的个人信息和隐私保护。为了更好的保障您个人权益，在您使用我们的产品前，请您认真阅读《用户协议》和《隐私政策》的全部内容。\n" +
                "如果您选择同意并接受全部条款，请点击下方的同意开始我们的产品和服务。",R.color.colorPrimary,this);
    }

    @Override
    public void onUserAgreementClick() {
        // privateRule false makes WebActivity title the page as the user agreement.
        Intent intent = new Intent(StartActivity.this, WebActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "file:////android_asset/user_agreement.html");
        startActivity(intent);
    }

    @Override
    public void rule(boolean isAgree) {
        if (isAgree) {
            //保存数据
            SharedPreferences prefs = getSharedPreferences("wujay", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("mstate", 6);
            // commit writes synchronously, so the next launch reads 6 even if the process ends
            // soon after.
            edit.commit();

            initData();
            //判断广告加载10秒后没有回调直接跳转
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If an ad callback already called goToMainActivity, the activity is finishing
                    // and the timer does nothing; otherwise it leaves after 10000 ms even while an
                    // ad is showing.
                    if (!isFinishing()) {
                        Log.d(TAG, "广告加载超时，直接跳转");
                        goToMainActivity();
                    }
                }
            }, 10000);
        } else {
            goToMainActivity();
        }
    }

    @Override
    public void onPrivacyPolicyClick() {
        // Opens the privacy policy from a remote URL, titled as such because privateRule is true.
        Intent intent = new Intent(StartActivity.this, WebActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "http://app.example:3000/beautylight/policy");
        startActivity(intent);
    }



    /**
     * Shared exit for every ad outcome, the timer and refusal; it may be called more than once,
     * and each call finishes the activity.
     */
    private void goToMainActivity() {
        //isActive 为真时只关闭当前页面，否则跳转主页面
        boolean isActive = getIntent().getBooleanExtra("isActive", false);
        // When true, the activity just finishes, returning to whatever started it; the splash
        // manager is then released only in onDestroy.
        if (isActive) {
            finish();
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
            if (mSplashManager != null) {
                mSplashManager.destroy();
            }
            finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad again when the activity goes away, covering the isActive path and cases
        // where goToMainActivity never ran.
        if (mSplashManager != null) {
            mSplashManager.destroy();
        }
    }


}
