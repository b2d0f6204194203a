/*
 * Holds one page of a paged result, with its number, the total item count, the page count and the
 * items, and moves it through a Parcel in a fixed field order. countPages turns a total item count
 * into the number of pages of PAGE_SIZE items.
 */
package com.miretor.wingdriver.utility;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of parcelable items.
 */
public class Pageable <M extends Parcelable> implements Parcelable {
    public static final int PAGE_SIZE = 20;

    public int pageNumber;
    public int totalCount;
    public int pageCount;
    public List<M> items;

    public static int countPages( int totalResults ) {
        // Rounds up: 40 results give 2 pages, 41 give 3, and 0 gives 0.
        return totalResults % PAGE_SIZE == 0 ? totalResults / PAGE_SIZE : totalResults / PAGE_SIZE + 1;
    }

    public static int calculatePages(int totalResults) {
        return countPages(totalResults);
    }
    public static final Parcelable.Creator<Pageable> CREATOR = new Parcelable.Creator<Pageable>() {
        public Pageable createFromParcel(Parcel in) {
            return new Pageable(in);
        }

        public Pageable[] newArray(int size) {
            return new Pageable[size];
        }
    };

    public List<M> getItems () {
        return items;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setItems( List <M> items ) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageNumber);
        dest.writeInt(totalCount);
        dest.writeInt(pageCount);
        // Fields are written in exactly the order the Parcel constructor reads them; changing one
        // side without the other misreads every later field.
        dest.writeList(items);
    }

    public Pageable() { super(); }
    public Pageable(Parcel in) {
        pageNumber = in.readInt();
        totalCount = in.readInt();
        pageCount = in.readInt();
        // A fresh list is filled, and item classes are resolved with this class's class loader.
        items = new ArrayList<>();
        in.readList(items, Pageable.class.getClassLoader());
    }
}
