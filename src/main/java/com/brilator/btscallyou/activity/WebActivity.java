/*
 * Shows the privacy policy page from Constants.PRIVACY_POLICY_URL in a WebView with JavaScript
 * enabled. Its client keeps http and https links inside the WebView and hands links with other
 * schemes to outside apps through ACTION_VIEW. It shows a toast when a page load fails.
 */
package com.brilator.btscallyou.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.config.Constants;

import com.brilator.btscallyou.R;

public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        webView = (WebView) this.findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Allows page scripts to open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        webView.loadUrl(Constants.PRIVACY_POLICY_URL);

    }

    /**
     * Back closes the screen at once instead of going back through pages the WebView has visited.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    // Hands links with non-http schemes to other apps
    public class ExternalLinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            boolean flag;
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    WebActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles this scheme: the page stays as it is.
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the URL itself, whether or not
                // another app took it.
                flag = true;
            } else {
                // Returning false lets the WebView load web links in place.
                flag = false;
            }
            return flag;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
        }
    }
}
