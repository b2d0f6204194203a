/*
 * Full-screen barcode scanner built on CaptureManager and DecoratedBarcodeView, launched for a
 * result under request code 1. startScanner opens it from an activity or a fragment, and onCreate
 * sets up the toolbar and starts decoding. The lifecycle overrides forward each event to the
 * capture manager, and callers turn the returned intent into a BarcodeScanResult with
 * parseScanResult.
 */
package com.miretor.wingdriver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.util.BarcodeScanResult;
import com.journeyapps.barcodescanner.CaptureManager;

public class CodabarScannerActivity extends BaseActivity2 {

    public CaptureManager capture;
    public DecoratedBarcodeView barcodeScannerView;

    /**
     * Parses the barcode scan result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param intent      the intent
     * @return the barcode scan result
     */
    public static BarcodeScanResult parseScanResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1, the code startScanner uses, together with RESULT_OK yields a
        // result; a cancelled scan or any other code gives null, so callers must check for null.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
            byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
            // Integer.MIN_VALUE marks a missing orientation extra: when the key is absent
            // getIntExtra returns it, and orientation becomes null rather than a real angle such
            // as 90.
            int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
            Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null : intentOrientation;
            String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
            String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
            return new BarcodeScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath);
        }
        return null;
    }

    public static void startScanner(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, CodabarScannerActivity.class);
        // Starting through the fragment sends the result to that fragment's onActivityResult
        // instead of the activity's, so the code that parses it must live where the scanner was
        // started from.
        if(fragment != null) {
            fragment.startActivityForResult(intent, 1);
        }else {
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_appcompat);

        Toolbar toolbar = findViewById(R.id.screen_default_toolbar);
        toolbar.setTitle(getString(R.string.scan_barcode));

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        applyStatusBarColor(false);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        // The capture manager reads its scan settings from the launching intent and any saved
        // state, then decode begins scanning; onPause, onResume, onSaveInstanceState and onDestroy
        // below must keep forwarding to it.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets key presses first, and the activity handles only the keys it does
        // not consume.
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
