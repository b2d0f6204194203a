/*
 * Barcode scanner screen built on CaptureManager and DecoratedBarcodeView, launched for a result
 * under request code 2. startScanner opens it from an activity, and onCreate sets up the toolbar
 * and begins decoding. The lifecycle overrides forward to the capture manager, and parseScanResult
 * turns the returned intent into a BarcodeScanResult.
 */
package com.miretor.wingdriver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.util.BarcodeScanResult;
import com.journeyapps.barcodescanner.CaptureManager;

public class QRCodeScannerActivity extends BaseActivity2 {

    public CaptureManager capture;
    public DecoratedBarcodeView barcodeScannerView;

    public static BarcodeScanResult parseScanResult(int requestCode, int resultCode, Intent intent) {
        // Codes 1 and 2 are both accepted, so a result started with code 1 elsewhere is also
        // parsed here; any other code returns null before resultCode is even checked.
        if(requestCode != 1
                && requestCode != 2) {
            return null;
        }
        if(resultCode == Activity.RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
            byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
            // A missing orientation extra comes back as Integer.MIN_VALUE and is turned into a
            // null orientation.
            int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
            Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null : intentOrientation;
            String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
            String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
            return new BarcodeScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath);
        }
        // A cancelled scan under code 1 or 2 also gives null.
        return null;
    }

    public static void startScanner(Activity activity) {
        Intent intent = new Intent(activity, QRCodeScannerActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; afterwards one back-stack entry is popped if any remain,
        // otherwise super.onBackPressed runs a second time.
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_appcompat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.screen_default_toolbar);
        toolbar.setTitle(R.string.scan_barcode);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        }

        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        capture = new CaptureManager(this, barcodeScannerView);
        // Scan settings come from the launching intent and the saved state before decode starts;
        // the overrides below keep the capture manager in step with pause, resume, state saving
        // and destroy.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        applyStatusBarColor(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees key presses first, and any key it does not handle falls through to
        // the activity.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }
}
