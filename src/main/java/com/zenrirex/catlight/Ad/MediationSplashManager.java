/*
 * Requests a mediated splash ad sized to the screen, puts its view into the container given at
 * construction once it renders, and relays the SDK's load, render, click and close events to a
 * SplashCallback. The constructor builds both SDK listeners once through initListeners.
 * loadAndShowSplashAd stores the callback and starts the request with the load listener. When
 * rendering succeeds, that listener hands the interaction listener to the ad. The rendered ad is
 * kept so destroy can release its mediation manager.
 */
package com.zenrirex.catlight.Ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.zenrirex.catlight.Ad.config.Constant;
import com.zenrirex.catlight.Ad.config.TTAdHolder;
import com.zenrirex.catlight.Ad.config.UIUtils;

public class MediationSplashManager {

    private static final String TAG = "MediationSplashManager";
    private Activity mActivity;
    private FrameLayout mSplashContainer;
    /**
     * Assigned only when an ad renders; stays null after load or render failure.
     */
    private CSJSplashAd mCsjSplashAd;
    /**
     * Built once in the constructor and reused for every request, so all loads share the same
     * field-based routing.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    /**
     * May be null; every forward checks it first.
     */
    private SplashCallback mSplashCallback;


    public MediationSplashManager(Activity activity, FrameLayout frameLayout) {
        mActivity = activity;
        mSplashContainer = frameLayout;
        initListeners();
    }


    /**
     * 加载开屏广告
     */
    public void loadAndShowSplashAd(SplashCallback callback) {
        // Replaces any earlier callback, so if two loads overlap, events of the earlier ad reach
        // the newer callback.
        mSplashCallback = callback;
        // Request details for the "pangle" network using GroBottomSplashCodeId and CsjAppID,
        // handed to mediation through the AdSlot below.
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo("pangle",
                Constant.GroBottomSplashCodeId,
                Constant.CsjAppID,"") {
        };


        // Combines the main code id, the mediation slot carrying the request info above, and an
        // accepted image size equal to the screen in pixels, e.g. 1080 by 2340 on such a phone.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.GroSplashCodeId)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(mediationSplashRequestInfo).build())
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mActivity), UIUtils.getScreenHeightInPx(mActivity))
                .build();

        // A fresh TTAdNative is created for each request from the activity.
        TTAdNative ttAdNative = TTAdHolder.get().createAdNative(mActivity);
        //加载并渲染广告
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }


    /**
     * Wires the two listener objects that loadAndShowSplashAd and onSplashRenderSuccess depend on;
     * it must run before any load, which the constructor guarantees.
     */
    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                mCsjSplashAd = csjSplashAd;
                // The interaction listener is attached before the view is added, so show, click
                // and close events of this ad reach the callback.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = csjSplashAd.getSplashView();
                //将gromore获取的splash view添加到自己app中的mSplashContainer中
                UIUtils.removeFromParent(view);
                // Clears earlier children so only this ad view is shown; the removeFromParent call
                // above is needed because Android's addView throws if the view still has a parent.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                if (mSplashCallback != null) {
                    mSplashCallback.onSplashRenderSuccess();
                }

            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash load success");
                if (mSplashCallback != null) {
                    mSplashCallback.onSplashLoadSuccess();
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // The error object is dereferenced for logging, so the SDK must supply a non-null
                // one.
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                if (mSplashCallback != null) {
                    mSplashCallback.onSplashLoadFail(csjAdError);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                if (mSplashCallback != null) {
                    mSplashCallback.onSplashRenderFail(csjAdError);
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");
                if (mSplashCallback != null) {
                    mSplashCallback.onSplashClick();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Codes 1, 2 and 3 are only logged differently (skip tapped, countdown ended, tap
                // through); any code, including others, is forwarded unchanged.
                if (closeType == 1) {
                    Log.d(TAG, "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.d(TAG, "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.d(TAG, "点击跳转");
                }

                if (mSplashCallback != null) {
                    mSplashCallback.onSplashClose(closeType);
                }
            }
        };
    }

    /**
     * Fields and the callback are not cleared, so events the SDK still delivers after destroy
     * continue to reach the callback.
     */
    public void destroy() {
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

    /**
     * Receives every event relayed by the two listeners built in initListeners.
     */
    public interface SplashCallback {
        void onSplashLoadSuccess();

        void onSplashRenderSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderFail(CSJAdError error);

        void onSplashClick();

        void onSplashClose(int closeType);
    }

}
