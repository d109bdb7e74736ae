/*
 * Loads a splash ad through TTAdNative for the code id in Constant.GroSplashCodeId and, once the
 * SDK reports it rendered, attaches an interaction listener and shows it in the caller's
 * FrameLayout. The constructor creates the ad-native object and calls TTAdHolder init and start.
 * loadSplashAd relays the SDK's load and render results to the caller's OnSplashAdListener, and a
 * render success leads into showSplashAd. mSplashAd keeps the shown ad so destroy can release its
 * mediation manager.
 */
package com.zenrirex.catlight.Ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.zenrirex.catlight.Ad.config.Constant;
import com.zenrirex.catlight.Ad.config.TTAdHolder;

public class CSJSplashManager {
    private static final String TAG = "CSJSplashManager";

    /**
     * Passed as the timeout argument of every loadSplashAd request made here.
     */
    private static final int AD_TIME_OUT = 3500;

    private TTAdNative mTTAdNative;
    private boolean mIsExpress = false; //是否请求模板广告
    private boolean mIsHalfSize = false;
    private boolean mIsSplashClickEye = false;

    /**
     * Set only in showSplashAd, after both the ad and the container were non-null; it stays null
     * when rendering fails, so destroy then has nothing to release.
     */
    private CSJSplashAd mSplashAd;

    private Context mContext;
    private ViewGroup mContainer;
    private OnSplashAdListener mListener;

    public CSJSplashManager(Context context) {
        mContext = context;
        mTTAdNative = TTAdHolder.get().createAdNative(mContext);
        TTAdHolder.init(context);
        TTAdHolder.start(context);
    }

    /**
     * The slot carries only the code id, with no image size or mediation request info.
     */
    private AdSlot buildSplashAdslot(){
        return new AdSlot.Builder().setCodeId(Constant.GroSplashCodeId).build();
    }

    /**
     * The listener is called without a null check in every branch, so callers must pass a non-null
     * one or the first SDK callback throws.
     */
    public void loadSplashAd(FrameLayout splashContainer,OnSplashAdListener listener){
        AdSlot adSlot = buildSplashAdslot();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                listener.onSplashLoadSuccess();
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                listener.onSplashLoadFail(csjAdError);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // Showing waits for render success; load success only notifies the caller.
                showSplashAd(csjSplashAd,splashContainer,listener);

            }
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure is reported as onSplashDismiss, so the caller gets the same
                // signal whether the ad failed to render or was meant to go away.
                listener.onSplashDismiss();
            }
        },AD_TIME_OUT);
    }

    private void showSplashAd(CSJSplashAd splashAd,FrameLayout splashContainer,OnSplashAdListener listener){
        // With a null ad or container it returns silently, so the listener never receives a close
        // and the caller must not wait on one.
        if (splashAd == null || splashContainer == null) {
            return;
        }


        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                // Logs the eCPM, network name and slot of the ad that mediation chose to show;
                // both the manager and its show info may be null and are checked.
                MediationBaseManager mediationManager = splashAd.getMediationManager();
                if (mediationManager != null){
                    if ( mediationManager.getShowEcpm() != null ){
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        Log.i(TAG, "SplashInfo===>ecpm:" + showEcpm.getEcpm() + "--sdkName:" + showEcpm.getSdkName() + "--slotId:" + showEcpm.getSlotId());
                    }
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Every closeType is forwarded the same way, without telling skip from timeout.
                listener.onSplashAdclose();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

        });

        // Stored before showing, so destroy can release it even if the screen is torn down while
        // the ad is up.
        mSplashAd = splashAd;
        splashAd.showSplashView(splashContainer);

    }

    /**
     * Releases the shown ad's mediation manager and drops the references.
     */
    public void destroy() {
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
        // Only references are dropped; mTTAdNative is kept, so loadSplashAd still works on this
        // instance afterwards.
        mContext = null;
        mContainer = null;
        mListener = null;
        mSplashAd = null;
    }

    /**
     * Callbacks reached from loadSplashAd and showSplashAd; load success, load failure, close and
     * render failure are the ones those methods call.
     */
    public interface OnSplashAdListener {

        /**
         * 开屏广告加载成功
         */
        void onSplashLoadSuccess();

        /**
         * 开屏广告加载失败
         */
        void onSplashLoadFail( CSJAdError error);

        /**
         * 开屏广告点击回调
         */
        void onSplashClick();

        /**
         * 开屏广告关闭
         */
        void onSplashAdclose();

        /**
         * 开屏广告渲染失败
         */
        void onSplashDismiss();
    }


}
