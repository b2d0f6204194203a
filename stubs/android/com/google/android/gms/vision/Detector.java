// Stand-in for Mobile Vision's Detector (play-services-vision), which the Maven registry doesn't
// serve: a device stand-in with no camera. What it is handed as detected (by id) goes to its
// processor, as the camera detector hands over each frame's results.
package com.google.android.gms.vision;

import android.util.SparseArray;

public class Detector<T> {

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        /**
         * Only the items are kept; the real Detections also gives frame metadata and
         * detectorIsOperational().
         */
        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** The device side: the items seen in one frame, keyed by a tracking id. */
    public void receiveDetections(SparseArray<T> detectedItems) {
        if (processor != null) {
            processor.receiveDetections(new Detections<>(detectedItems));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
