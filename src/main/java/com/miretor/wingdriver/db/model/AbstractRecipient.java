/*
 * Recipient rows with id, name and description. The class offers a lookup by id as an Observable,
 * an upsert of a given Recipient, and Parcelable support whose read and write orders match.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

public abstract class AbstractRecipient implements Parcelable {

    public long id;

    public String name;
    public String description;

    public static Observable<Recipient> getRecipient(long id) {
        return App.getInstance().getDataStore().select(Recipient.class).where(Recipient.ID.equal(id)).get().observable();
    }

    public AbstractRecipient() {
    }

    /**
     * Reads id, name and description in the same order writeToParcel writes them.
     */
    public AbstractRecipient(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
    }

    /**
     * Upserts the argument rather than this, so the caller passes in the entity to save. The
     * Single is returned through RxSchedulers.applySchedulers.
     */
    public Single<Recipient> save(Recipient item) {
        return RxSchedulers.applySchedulers(
                App.getInstance().getDataStore().upsert(item)
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
    }

    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        @Override
        public Recipient createFromParcel(Parcel source) {
            return new Recipient(source);
        }

        @Override
        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };
}
