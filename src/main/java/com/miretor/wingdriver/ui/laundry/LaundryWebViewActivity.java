/*
 * Shows an order's web page in a WebView with JavaScript enabled, loading a fixed web shop orders
 * address with the intent's order number appended. The back button steps through the page history
 * first and only then ends the screen with RESULT_OK.
 */
package com.miretor.wingdriver.ui.laundry;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sld.driver.R;

import androidx.appcompat.app.AppCompatActivity;

public class LaundryWebViewActivity extends AppCompatActivity {

    public WebView mywebView;

    @Override
    public void onBackPressed() {
        if (mywebView != null && mywebView.canGoBack()) {
            mywebView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String order_number = getIntent().getStringExtra("order_number");

        // With no order number the activity returns before setContentView, so the screen stays
        // blank and mywebView stays null, which onBackPressed checks for.
        if (order_number == null || order_number.isEmpty())
            return;
        setContentView(R.layout.web_view_laundry);
        mywebView = (WebView) findViewById(R.id.webview);
        mywebView.getSettings().setJavaScriptEnabled(true);
        mywebView.loadUrl("https://webshop.example/orders/"+order_number);
        mywebView.setWebViewClient(new WebViewClient());
    }
}
