/*
 * Builds a Bundle through chained puts that each return the same builder, and limits its size by
 * writing it to a Parcel and measuring the bytes produced.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;

import java.io.Serializable;

public class BundleBuilder {
    public final Bundle bundle;

    public BundleBuilder() {
        bundle = new Bundle();
    }

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    /**
     * Compares Parcel.dataSize in bytes against 500000; a size of exactly 500000 already fails.
     */
    public static boolean fitsSizeLimit(Bundle b) {
        Parcel parcel = Parcel.obtain();
        b.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        return size < 500000;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public final void clearBundle(Bundle b) {
        b.clear();
    }

    public BundleBuilder putBundle(String key, Bundle bundle) {
        this.getBundle().putBundle(key, bundle);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        // The value is measured alone in a scratch bundle, so an oversized value is skipped
        // silently while earlier entries stay.
        Bundle temp = new Bundle();
        temp.putSerializable(key, value);
        if (fitsSizeLimit(temp)) {
            bundle.putSerializable(key, value);
        }
        clearBundle(temp);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Bundle build() {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        int size = parcel.dataSize();

        // Above 500000 bytes every entry is removed, and an empty bundle is returned rather than a
        // partial one.
        if(size > 500000){
            getBundle().clear();
        }

        return getBundle();
    }

    public final Bundle getBundle() {
        return bundle;
    }

}
