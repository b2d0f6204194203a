/*
 * Screen shown while the device is offline. onCreate binds two text views, sets their fonts and
 * registers a receiver for connectivity changes. The receiver finishes the activity with RESULT_OK
 * as soon as DeviceUtils reports a connection, and onDestroy unregisters it.
 */
package com.miretor.wingdriver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sld.driver.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DeviceUtils;
import app.util.FontUtils;

public class NetworkActivity extends AppCompatActivity {

    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.textView2)
    public TextView textView2;

    public NetworkActivity.ConnectivityReceiver receiver = new NetworkActivity.ConnectivityReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_view);
        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The instance built by the field initializer is replaced here, so the registered receiver
        // is this new one; onDestroy unregisters whatever the field holds at that point.
        receiver = new NetworkActivity.ConnectivityReceiver();
        registerReceiver(receiver, filter);

        FontUtils.setTypeface("fonts/Roboto-Medium.ttf", textView);
        FontUtils.setTypeface("fonts/Roboto-Regular.ttf", textView2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives while the device is still offline leaves the screen open
            // until the next change.
            if (DeviceUtils.isNetworkConnected()) {
                NetworkActivity.this.setResult(RESULT_OK);
                finish();
            }
        }
    }
}
