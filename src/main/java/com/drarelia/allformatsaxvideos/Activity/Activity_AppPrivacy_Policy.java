package com.drarelia.allformatsaxvideos.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarelia.allformatsaxvideos.R;

/**
 * Shows the privacy policy page in a WebView, with a progress dialog that stays up until a page
 * finishes loading.
 */
public class Activity_AppPrivacy_Policy extends AppCompatActivity {
    private ProgressDialog progressBar;
    private static final String TAG = "Main";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_privacy_policy);

        WebView wv = findViewById(R.id.webView);
        // JavaScript is turned on so the policy page's own scripts run; the lint warning for this
        // is suppressed on onCreate.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // One alert dialog is built here and reused for every load error, and each error
        // overwrites its title, message and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(Activity_AppPrivacy_Policy.this).create();
        // The progress dialog is shown before the client is attached, so it is already up when
        // onPageFinished first fires.
        progressBar = ProgressDialog.show(this, "Privacy Policy", "Loading...");
        wv.setWebViewClient(new WebViewClient() {
            /**
             * Keep clicked links inside this webview instead of handing them
             * to an external browser
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            /**
             * When web page finishes loading, make sure to dismiss our progress dialog
             */
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // onPageFinished also fires for links followed inside the view, so the dialog is
                // only dismissed while it is still showing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            /**
             * Use our AlertDialog window and display an error message if the URL
             * we specified cannot be loaded for some reason (invalid server, bad URL, etc.)
             */
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(Activity_AppPrivacy_Policy.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The button does nothing itself, because tapping a dialog button already
                // dismisses the dialog.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });

        // And now load the web page
        wv.loadUrl("https://privacy-policy.example/home");              // <-- Load the website for webview

    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
