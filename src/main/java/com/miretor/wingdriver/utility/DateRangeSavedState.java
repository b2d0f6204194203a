/*
 * Carries a date range type through a view's saved instance state. writeToParcel appends it after
 * the superclass state, the parcel constructor reads it back in that same order, and CREATOR is
 * what the framework uses to rebuild the object.
 */
package com.miretor.wingdriver.utility;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class DateRangeSavedState extends View.BaseSavedState {
    // Selected date range type.
    public Integer rangeType =1;

    public DateRangeSavedState(Parcelable parcelable) {
        super(parcelable);

    }
    // Required to get data out of the Parcelable during restore.
    public DateRangeSavedState(Parcel parcel){
        super(parcel);
        // Must read in the same order writeToParcel writes: the super state first, then this int.
        rangeType = parcel.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(rangeType);

    }

    // Required for restoring.
    public static final Creator<DateRangeSavedState> CREATOR =
            new Creator<DateRangeSavedState>() {
                @Override
                public DateRangeSavedState createFromParcel(Parcel parcel) {
                    return new DateRangeSavedState(parcel);
                }

                @Override
                public DateRangeSavedState[] newArray(int i) {
                    return new DateRangeSavedState[i];
                }
            };
}
