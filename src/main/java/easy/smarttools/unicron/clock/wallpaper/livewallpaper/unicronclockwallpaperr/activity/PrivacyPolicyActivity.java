/*
 * Shows the privacy policy in a WebView behind a progress dialog. When NetworkUtils reports a
 * connection it loads the remote policy page; otherwise it loads the bundled Privacypolicy.html
 * asset and asks the user to connect. The dialog closes when a page finishes loading or when
 * loadUrl throws, and load errors appear as a toast with the WebView's description.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;

import helpers.NetworkUtils;

public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // Cancelable, so the user can close the wait dialog if a page never finishes.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(true);
        WebView webView1 = findViewById(R.id.webView1);

        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView1.getSettings().setJavaScriptEnabled(true);

        final Activity activity = this;
        // onPageFinished is what normally dismisses the progress dialog, while a received error
        // only shows a toast.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.dismiss();
                super.onPageFinished(view, url);
            }
        });

        boolean isInternetAvailable = NetworkUtils.isInternetAvailable();
        // The dialog is shown before either load starts, so both paths rely on onPageFinished or
        // the catch to close it.
        dialog.show();
        if (isInternetAvailable) {
            try {
                webView1.loadUrl("https://apps-policy.example/privacy-policy.html");
            } catch (Exception e) {
                dialog.dismiss();
            }

        } else {
            try {
                webView1.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                dialog.dismiss();
            }

            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
        }
    }
}
