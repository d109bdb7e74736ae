/*
 * Shows the page named by the url extra in a WebView, with JavaScript, zoom and fit-to-width
 * layout enabled. The page is titled privacy policy or user agreement according to the privateRule
 * boolean extra, and the back image finishes the activity.
 */
package com.zenrirex.catlight;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {
    private static final String TAG = "WebActivity";
    private WebView webView;
    private String url;
    TextView title;
    boolean privateRule;
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_URL = "KEY_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    public void initView(){
        webView= findViewById(R.id.webView);

        ImageView fanhui= findViewById(R.id.ll_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Together with overview mode, a wide viewport scales pages to fit the screen width at
        // first load.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        title  = findViewById(R.id.ystitle);
        url = getIntent().getStringExtra("url");
        Log.i(TAG, "url ="+url);
        // A missing extra defaults to true, so the title then reads as the privacy policy.
        privateRule = getIntent().getBooleanExtra("privateRule", true);
        Log.i(TAG, "privateRule = "+privateRule);
        webView.loadUrl(url);
        title.setText(privateRule ?   "隐私政策" :"用户协议");
    }



}
