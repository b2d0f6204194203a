/*
 * Connects a barcode detector to the host screen. onCreateView builds the overlay and the
 * detector, whose MultiProcessor gives each tracked barcode a tracker from BarcodeTrackerFactory;
 * the tracker draws on the overlay and calls back into this fragment. Every callback must pass
 * isReading, which checks the paused flag, the attached listener and the camera permission, before
 * it reaches the host. The listener is set in onAttach and cleared in onDetach, and onDestroyView
 * releases the detector and the tone generator and tells the host that scanning has finished.
 */
package com.miretor.wingdriver.ui.transfer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;

import app.delivery.listeners.BarcodeGraphic;
import app.delivery.listeners.BarcodeTracker;
import app.delivery.listeners.BarcodeTrackerFactory;

import java.util.List;

/**
 * Camera barcode reader placed in a screen's layout (R.id.barcode_scanner). The barcodes its
 * detector finds are handed to the host activity's ScanListener, each new barcode once, unless
 * scanning is paused.
 */
public class BarcodeReader2 extends Fragment implements BarcodeTracker.BarcodeListener {

    /**
     * Implemented by the host activity. The screens name the callbacks in two ways; each method of
     * the second set hands on to the first by default, so a host overrides the set it uses.
     */
    public interface ScanListener {
        /**
         * onScanned, onScannedMultiple and onScanCancelled form the base set; their empty defaults
         * let a host leave out the callbacks it does not need.
         */
        default void onScanned(Barcode barcode) {
        }

        default void onScannedMultiple(List<Barcode> barcodes) {
        }

        default void onScanCancelled() {
        }

        /**
         * A host that overrides this method replaces the hand-off, so onScanned is then not
         * called.
         */
        default void onBarcodeDetected(Barcode barcode) {
            onScanned(barcode);
        }

        default void onMultipleBarcodesDetected(List<Barcode> barcodes) {
            onScannedMultiple(barcodes);
        }

        default void onScanFinished() {
            onScanCancelled();
        }
    }

    /**
     * The device's detector; each frame's barcodes go through the trackers to this reader.
     */
    public Detector<Barcode> barcodeDetector;
    /**
     * Shared with every tracker the factory builds, and cleared in onDestroyView.
     */
    public GraphicOverlay<BarcodeGraphic> graphicOverlay;
    /**
     * Null when the host does not implement ScanListener, or after onDetach; isReading then drops
     * every barcode.
     */
    public ScanListener listener;
    /**
     * volatile, so a pause set from the screen is seen by whichever thread delivers detections.
     */
    public volatile boolean paused;
    /**
     * Created on the first notifyScanned and released in onDestroyView.
     */
    public ToneGenerator toneGenerator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ScanListener) {
            listener = (ScanListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        graphicOverlay = new GraphicOverlay<>(inflater.getContext());
        preview.addView(graphicOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        barcodeDetector = new Detector<>();
        // this is the BarcodeListener that each tracker reports to, through onBarcodeDetected and
        // onBarcodesDetected below.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(new BarcodeTrackerFactory(graphicOverlay, this)).build());
        return preview;
    }

    @Override
    public void onDestroyView() {
        barcodeDetector.release();
        graphicOverlay.clear();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        // The host still gets onScanFinished here, because the listener is cleared only later, in
        // onDetach.
        if (listener != null) {
            listener.onScanFinished();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void pauseScanning() {
        paused = true;
    }

    public void resumeScanning() {
        paused = false;
    }

    /**
     * A short beep telling the driver that a code was read.
     */
    public void notifyScanned() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        // The beep lasts 150 ms, and the generator is kept for the next beep.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    /**
     * The camera runs only with the camera permission, so nothing is read before it is granted.
     */
    private boolean isReading() {
        return !paused && listener != null && getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        if (isReading()) {
            listener.onBarcodeDetected(barcode);
        }
    }

    @Override
    public void onBarcodesDetected(List<Barcode> barcodes) {
        if (isReading()) {
            listener.onMultipleBarcodesDetected(barcodes);
        }
    }
}
